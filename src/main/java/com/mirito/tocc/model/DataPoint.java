/*
 * Time-series sample made of a float value and a date-time string; parseResponse collects a
 * reply's Point array into a list of these.
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataPoint implements Serializable {
	private float value;
	private String dateTime;
	
	public static DataPoint fromJson(JSONObject json) {
		DataPoint dp = null;
		if (null != json) {
			dp = new DataPoint();
			// Num is read as a string and then parsed. A missing Num gives an empty string, and
			// Float.parseFloat throws NumberFormatException, which passes out of fromJson to the
			// caller.
			dp.setValue(Float.parseFloat(json.optString("Num")));
			dp.setDateTime(json.optString("DateTime"));
		}
		return dp;
	}
	
	/**
	 * Returns null on invalid JSON. A missing Point array leaves the result null. If any point
	 * fails to parse, the exception is logged and the whole result stays unset, while code and
	 * message remain.
	 */
	public static ApiResponse parseResponse(String jsonString) {
		ApiResponse resp = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			resp = new ApiResponse();
			resp.setCode(json.optString("code"));
			resp.setMessage(json.optString("message"));
			JSONArray dataArray = json.optJSONArray("Point");
			if (null != dataArray) {
				List<DataPoint> dataList = new ArrayList<DataPoint>();
				for (int i = 0; i < dataArray.length(); i++) {
					DataPoint point = DataPoint.fromJson(dataArray.getJSONObject(i));
					if (point != null) {
						dataList.add(point);
					}
				}
				resp.setResult(dataList);
			}
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return resp;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getDateTime() {
		return dateTime;
	}
}
