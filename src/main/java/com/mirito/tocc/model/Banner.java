/*
 * Holds a banner's visibility flag, image link and target page link, built from one JSON object.
 */
package com.mirito.tocc.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Banner implements Serializable {
	private boolean show;
	private String imageLink;
	private String pageLink;

	/**
	 * Returns null for a null object; show is true only when the show field is the integer 1, so a
	 * missing field (optInt gives 0) hides the banner.
	 */
	public static Banner fromJson(JSONObject json) {
		Banner banner = null;
		if (null != json) {
			banner = new Banner();
			banner.show = json.optInt("show") == 1;
			banner.imageLink = json.optString("image_link");
			banner.pageLink = json.optString("page_link");
		}
		return banner;
	}

	public boolean isShow() {
		return show;
	}

	public String getImageLink() {
		return imageLink;
	}

	public String getPageLink() {
		return pageLink;
	}
}
