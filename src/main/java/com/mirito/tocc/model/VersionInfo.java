/*
 * Update description holding an integer version, a url and a description text, built from one JSON
 * object.
 */
package com.mirito.tocc.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionInfo implements Serializable {
	private int version;
	private String url;
	private String desc;

	/**
	 * Returns null for a null object. A missing or non-numeric version becomes 0 through optInt,
	 * and missing strings become empty.
	 */
	public static VersionInfo fromJson(JSONObject json) {
		VersionInfo vi = null;
		if (null != json) {
			vi = new VersionInfo();
			vi.setVersion(json.optInt("version"));
			vi.setDesc(json.optString("desc"));
			vi.setUrl(json.optString("url"));
		}
		return vi;
	}
	
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
