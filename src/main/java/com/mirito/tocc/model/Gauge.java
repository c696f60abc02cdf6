/*
 * Instrument-panel reading: a titled current value with upper and lower warning limits, the
 * scale's maximum and minimum, and a time string. parseResponse accepts the InstrumentPanel field
 * either as an array or as a single object and returns a list in both cases, so callers handle one
 * shape.
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gauge implements Serializable {
	private String title; // 名称
	private double currentValue; // 当前值
	private double tValue; // 警戒上限
	private double bValue; // 警戒下限
	private double maxValue; // 最大值
	private double minValue; // 最小值
	private String time; // 时间

	public static Gauge fromJson(JSONObject json) {
		Gauge gauge = null;
		if (null != json) {
			gauge = new Gauge();
			gauge.setTitle(json.optString("Title"));
			// Missing or non-numeric numbers become NaN through optDouble, and any comparison with
			// NaN, such as against a warning limit, is false.
			gauge.setCurrentValue(json.optDouble("CurrentValue"));
			gauge.setTValue(json.optDouble("TValue"));
			gauge.setBValue(json.optDouble("BValue"));
			gauge.setMaxValue(json.optDouble("MaxValue"));
			gauge.setMinValue(json.optDouble("MinValue"));
			gauge.setTime(json.optString("Time"));
		}
		return gauge;
	}

	/**
	 * Returns null on unparsable text. The array form is tried first and the object form only when
	 * optJSONArray gives null. For example, [{..},{..}] yields a two-item list, {..} yields a
	 * one-item list, and a missing field leaves the result null.
	 */
	public static ApiResponse parseResponse(String jsonString) {
		ApiResponse resp = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			resp = new ApiResponse();
			resp.setCode(json.optString("code"));
			resp.setMessage(json.optString("message"));
			JSONArray gaugeArray = json.optJSONArray("InstrumentPanel");
			if (null != gaugeArray) {
				List<Gauge> gaugeList = new ArrayList<Gauge>();
				for (int i = 0; i < gaugeArray.length(); i++) {
					// getJSONObject throws on a non-object element, which stops the loop and
					// leaves the result unset.
					gaugeList.add(Gauge.fromJson(gaugeArray.getJSONObject(i)));
				}
				resp.setResult(gaugeList);
			} else {
				JSONObject gaugeJson = json.optJSONObject("InstrumentPanel");
				if (null != gaugeJson) {
					List<Gauge> list = new ArrayList<Gauge>();
					list.add(Gauge.fromJson(gaugeJson));
					resp.setResult(list);
				}
			}
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return resp;
	}

	public String getTitle() {
		return title;
	}

	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getCurrentValue() {
		return currentValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setTValue(double tValue) {
		this.tValue = tValue;
	}

	public double getTValue() {
		return tValue;
	}

	public void setBValue(double bValue) {
		this.bValue = bValue;
	}

	public double getBValue() {
		return bValue;
	}
}
