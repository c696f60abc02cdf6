/*
 * Contact entry with an id, a name and two phone numbers, parsed from a grouped directory reply.
 * parseResponse flattens the groups into one list in display order: each group appears as a header
 * entry with type 0, followed by its members, which keep the default type 1.
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Contact implements Serializable {
	
	private String guid;
	private String name;
	private String handphone1;
	private String handphone2;
	/**
	 * 1 marks a member row and 0 a group header; only parseResponse sets 0.
	 */
	public int type = 1;

	public static Contact fromJson(JSONObject json) {
		Contact contact = null;
		if (null != json) {
			contact = new Contact();
			contact.setGuid(json.optString("Guid"));
			contact.setName(json.optString("Name"));
			contact.setHandphone1(json.optString("Handphone1"));
			contact.setHandphone2(json.optString("Handphone2"));
		}
		return contact;
	}
	
	/**
	 * Returns null for a null array. Elements that are not objects are skipped, because
	 * optJSONObject gives null for them and fromJson then returns null.
	 */
	public static List fromJsonArray(JSONArray json) {
		List list = null;
		if (json != null) {
			list = new ArrayList();
			for (int i = 0; i < json.length(); i++) {
				Contact c = Contact.fromJson(json.optJSONObject(i));
				if (c != null) {
					list.add(c);
				}
			}
		}
		return list;
	}

	/**
	 * Member may be an array or a single object. For example, a group with two members yields
	 * header, member, member, and a group whose Member is one object yields header, member.
	 */
	public static ApiResponse parseResponse(String jsonString) {
		ApiResponse resp = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			resp = new ApiResponse();
			resp.setCode(json.optString("code"));
			resp.setMessage(json.optString("message"));
			// A missing Group array makes length() throw; the exception is logged and the response
			// comes back with code and message but no result.
			JSONArray groupArray = json.optJSONArray("Group");
			List<Contact> list = new ArrayList<Contact>();
			for (int i = 0; i < groupArray.length(); i++) {
				JSONObject sectionJson = groupArray.getJSONObject(i);
				Contact section = Contact.fromJson(sectionJson);
				if (section != null) {
					section.type = 0;
				}
				list.add(section);
				if (sectionJson.optJSONArray("Member") != null) {
					JSONArray sectionItemArray = sectionJson.getJSONArray("Member");
					list.addAll(Contact.fromJsonArray(sectionItemArray));
				} else if (sectionJson.optJSONObject("Member") != null) {
					list.add(Contact.fromJson(sectionJson.optJSONObject("Member")));
				}
			}
			resp.setResult(list);
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return resp;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHandphone1() {
		return handphone1;
	}

	public void setHandphone1(String handphone1) {
		this.handphone1 = handphone1;
	}

	public String getHandphone2() {
		return handphone2;
	}

	public void setHandphone2(String handphone2) {
		this.handphone2 = handphone2;
	}
}
