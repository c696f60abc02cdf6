/*
 * Reported incident with content text, coordinates, an address, an image reference and a creation
 * time; parseResponse builds a list of these from the reply's data array.
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;
import com.mirito.tocc.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Incident implements Serializable {
	private String content;
	private double lon;
	private double lat;
	private String address;
	private String image;
	private String createdAt;

	/**
	 * Returns null for a null object. The keys here are lower case, and image is read through
	 * JsonUtils.optStringOrEmpty while the other strings use optString.
	 */
	public static Incident fromJson(JSONObject json) {
		Incident incident = null;
		if (null != json) {
			incident = new Incident();
			incident.setAddress(json.optString("address"));
			incident.setContent(json.optString("content"));
			incident.setCreatedAt(json.optString("created_at"));
			// Missing or non-numeric coordinates become NaN through optDouble.
			incident.setLat(json.optDouble("lat"));
			incident.setLon(json.optDouble("lon"));
			incident.setImage(JsonUtils.optStringOrEmpty(json, "image"));
		}
		return incident;
	}

	/**
	 * The list is read from the data key, the same key ApiResponse.parse keeps as raw text. If
	 * data is absent or not an array, length() throws; the exception is logged and the response
	 * has code and message but no result.
	 */
	public static ApiResponse parseResponse(String jsonString) {
		ApiResponse resp = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			resp = new ApiResponse();
			resp.setCode(json.optString("code"));
			resp.setMessage(json.optString("message"));
			JSONArray incidentArray = json.optJSONArray("data");
			List<Incident> incidentList = new ArrayList<Incident>();
			for (int i = 0; i < incidentArray.length(); i++) {
				// getJSONObject throws on any non-object element, so one bad entry leaves the
				// whole result unset.
				incidentList.add(Incident.fromJson(incidentArray
						.getJSONObject(i)));
			}
			resp.setResult(incidentList);
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return resp;
	}

	public String getContent() {
		return content;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public double getLon() {
		return lon;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getImage() {
		return image;
	}
}
