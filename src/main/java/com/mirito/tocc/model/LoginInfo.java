/*
 * Login result holding a user guid and a phone number.
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public class LoginInfo implements Serializable {
	private String guid;
	private String phone;

	/**
	 * Returns null only when the text is not valid JSON; missing keys become empty strings through
	 * optString rather than null.
	 */
	public static LoginInfo parseLogin(String jsonString) {
		LoginInfo login = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			login = new LoginInfo();
			login.guid = json.optString("guid");
			login.phone = json.optString("phone");
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return login;
	}

	public String getGuid() {
		return guid;
	}

	public String getPhone() {
		return phone;
	}
}
