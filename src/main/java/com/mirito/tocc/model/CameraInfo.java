/*
 * Map camera record holding a name, a latitude and a longitude; parseResponse turns a reply's
 * Camera array into a list of these inside an ApiResponse.
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraInfo implements Serializable {
	private String name;
	private double lat;
	private double lon;

	public static CameraInfo fromJson(JSONObject json) {
		CameraInfo camera = null;
		if (null != json) {
			camera = new CameraInfo();
			camera.setName(json.optString("Name"));
			// optDouble yields NaN when Lat or Lon is missing or not numeric, so callers can
			// receive NaN coordinates.
			camera.setLat(json.optDouble("Lat"));
			camera.setLon(json.optDouble("Lon"));
		}
		return camera;
	}

	/**
	 * Returns null when the text is not JSON. If the Camera array is absent, optJSONArray returns
	 * null and length() throws; the exception is logged and the response comes back with code and
	 * message but no result.
	 */
	public static ApiResponse parseResponse(String jsonString) {
		ApiResponse resp = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			resp = new ApiResponse();
			resp.setCode(json.optString("code"));
			resp.setMessage(json.optString("message"));
			JSONArray cameraArray = json.optJSONArray("Camera");
			List<CameraInfo> cameraList = new ArrayList<CameraInfo>();
			for (int i = 0; i < cameraArray.length(); i++) {
				cameraList.add(CameraInfo.fromJson(cameraArray.getJSONObject(i)));
			}
			resp.setResult(cameraList);
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return resp;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
