/*
 * News or notice entry parsed from the TextInfo part of a reply. It carries a title, content,
 * time, optional coordinates and address, a business type and a message type. fromJson maps the
 * MessageType code to the MessageType enum and reads a URL only for web-view messages, and
 * getIconResource turns the business type into a list icon. parseResponse accepts TextInfo as an
 * array or as a single object and wraps the entries in an ApiResponse list.
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;
import com.mirito.tocc.R;
import com.mirito.tocc.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsItem implements Serializable {

	private String guid;
	private String title;
	private String content;
	private String createTime;

	/**
	 * Coordinates start at zero; fromJson overwrites them with whatever JsonUtils.optDoubleOrZero
	 * returns.
	 */
	private double lat = 0;
	private double lon = 0;
	private String businessType;
	/**
	 * Defaults to MESSAGE, which fromJson keeps when the code is missing or not recognised.
	 */
	private MessageType messageType = MessageType.MESSAGE;

	private String address;
	/**
	 * fromJson sets this only when the message type code is "4"; for every other item it stays
	 * null.
	 */
	private String url;

	/**
	 * Returns null for a null object. Guid uses plain optString, while the other text fields go
	 * through JsonUtils helpers.
	 */
	public static NewsItem fromJson(JSONObject json) {
		NewsItem ni = null;
		if (null != json) {
			ni = new NewsItem();
			ni.setGuid(json.optString("Guid"));
			ni.setTitle(JsonUtils.optStringOrEmpty(json, "Title"));
			ni.setCreateTime(JsonUtils.optStringOrEmpty(json, "CreateTime"));
			ni.setLat(JsonUtils.optDoubleOrZero(json, "Lat"));
			ni.setLon(JsonUtils.optDoubleOrZero(json, "Lon"));
			ni.setBusinessType(JsonUtils.optStringOrEmpty(json, "BusinessType"));
			ni.setContent(JsonUtils.optStringOrEmpty(json, "Content"));
			ni.setAddress(JsonUtils.optStringOrEmpty(json, "Address"));
			// The code is compared as a string, so a numeric 2 matches too, because optString
			// turns it into "2". For example, 3 gives CHART, while 5 or a missing code leaves the
			// default MESSAGE.
			String ms = json.optString("MessageType");
			if ("1".equals(ms)) {
				ni.setMessageType(MessageType.MESSAGE);
			} else if ("2".equals(ms)) {
				ni.setMessageType(MessageType.MAP);
			} else if ("3".equals(ms)) {
				ni.setMessageType(MessageType.CHART);
			} else if ("4".equals(ms)) {
				ni.setMessageType(MessageType.WEBVIEW);
				// The URL is only read for web-view messages; other kinds ignore any Url field.
				ni.setUrl(JsonUtils.optStringOrEmpty(json, "Url"));
			}
		}
		return ni;
	}

	/**
	 * Returns null on invalid JSON. TextInfo as an array yields one entry per element, and as a
	 * single object yields a one-entry list; if it is neither, the result stays null.
	 */
	public static ApiResponse parseResponse(String jsonString) {
		ApiResponse resp = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			resp = new ApiResponse();
			resp.setCode(json.optString("code"));
			resp.setMessage(json.optString("message"));
			JSONArray nis = json.optJSONArray("TextInfo");
			if (null != nis) {
				List<NewsItem> nil = new ArrayList<NewsItem>();
				for (int i = 0; i < nis.length(); i++) {
					// A non-object element makes getJSONObject throw, so the exception is logged
					// and no result is set at all.
					nil.add(NewsItem.fromJson(nis.getJSONObject(i)));
				}
				resp.setResult(nil);
			} else if (json.optJSONObject("TextInfo") != null) {
				NewsItem ni = NewsItem.fromJson(json.optJSONObject("TextInfo"));
				List<NewsItem> nil = new ArrayList<NewsItem>();
				nil.add(ni);
				resp.setResult(nil);
			}
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return resp;
	}

	public String getGuid() {
		return guid;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTitle() {
		return title;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Compares businessType against a fixed set of identifier strings, each mapped to its own
	 * numbered news icon drawable. The constant is the receiver of equals, so a null businessType
	 * does not throw. The match is exact and case-sensitive, and the first match wins.
	 */
	public int getIconResource() {
		if ("f0fa48da-681a-4164-9055-1853403dae97".equals(businessType)) {
			return R.drawable.news_icon_1;
		} else if ("c47b7faf-d395-4b33-b467-641abc68b0e5"
				.equals(businessType)) {
			return R.drawable.news_icon_2;
		} else if ("5ef82be1-9141-41cc-8c7d-c31c6e280cdf"
				.equals(businessType)) {
			return R.drawable.news_icon_3;
		} else if ("d00e46f8-2635-4215-ad51-c49ddf6b1d58"
				.equals(businessType)) {
			return R.drawable.news_icon_4;
		} else if ("f6235cac-a7f3-40e0-ab1f-468966f654b1"
				.equals(businessType)) {
			return R.drawable.news_icon_5;
		} else if ("57532ad4-18fc-4717-b361-b0ca4509a949"
				.equals(businessType)) {
			return R.drawable.news_icon_6;
		} else if ("5830cd2c-9afa-423d-a822-8bf18f8f9aed"
				.equals(businessType)) {
			return R.drawable.news_icon_7;
		} else if ("6b377172-493f-43a7-9eef-e0f8555166dd"
				.equals(businessType)) {
			return R.drawable.news_icon_8;
		} else if ("c62a013f-3dcc-4f85-b3f1-33656ac1ed42"
				.equals(businessType)) {
			return R.drawable.news_icon_9;
		} else if ("6c93c35f-fb8a-49d3-bedd-6b5fa3b89966"
				.equals(businessType)) {
			return R.drawable.news_icon_10;
		} else if ("77c97e21-4a17-492a-97a3-67d523bacf22"
				.equals(businessType)) {
			return R.drawable.news_icon_11;
		} else if ("6bb6ca32-75b8-46df-98da-99abb16ae356"
				.equals(businessType)) {
			return R.drawable.news_icon_12;
		} else if ("32209778-a9bb-4cb3-957f-6952a453e14f"
				.equals(businessType)) {
			return R.drawable.news_icon_13;
		} else if ("185e17e4-e7ee-44bb-b2e6-a7dd8bee8667"
				.equals(businessType)) {
			return R.drawable.news_icon_14;
		} else if ("f2ea874c-65cb-4f2b-a870-63f4aac194f9"
				.equals(businessType)) {
			return R.drawable.news_icon_15;
		} else if ("6c1ca67e-1a1a-45a9-8668-bb0faca4ee9d"
				.equals(businessType)) {
			return R.drawable.news_icon_16;
		} else if ("0d5eec7d-5b65-4d58-b1cb-d76c17c0e149"
				.equals(businessType)) {
			return R.drawable.news_icon_17;
		} else if ("f5fd3b8f-fc20-419c-a4c4-9fdccf76afc8"
				.equals(businessType)) {
			return R.drawable.news_icon_18;
		} else if ("4b7e9e62-ff69-4d60-b797-61a0790b7cff"
				.equals(businessType)) {
			return R.drawable.news_icon_19;
		} else if ("9088dd3c-7744-4c90-b238-1cd067b856d4"
				.equals(businessType)) {
			return R.drawable.news_icon_20;
		} else if ("fc63860e-cf49-4dad-9638-2c8cae633365"
				.equals(businessType)) {
			return R.drawable.news_icon_21;
		} else if ("165cb80b-ef89-42b9-807d-c53903b0da6d"
				.equals(businessType)) {
			return R.drawable.news_icon_22;
		} else if ("141bd305-4b02-4f12-adb3-b02fbdbe6030"
				.equals(businessType)) {
			return R.drawable.news_icon_23;
		} else if ("e1fd2967-1ac7-49c4-b143-f44d155d0ed6"
				.equals(businessType)) {
			return R.drawable.news_icon_24;
		}
		// Fallback for any business type not in the table, including empty or null.
		return R.drawable.news_icon_default_2;
	}

	public String getUrl() {
		return url;
	}

}
