/*
 * Generic envelope for a server reply: a string code, a message, the raw data string and a typed
 * result that the per-model parsers fill in. parse reads only the envelope fields, and success
 * means the code is exactly "1".
 */
package com.mirito.tocc.model;

import com.common.base.log.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiResponse<T> implements Serializable {
	private String code;
	private String message;
	private String data;
	private T result;

	/**
	 * Returns null when the text is not a JSON object; missing keys become empty strings through
	 * optString, and a nested data value is kept as its JSON text.
	 */
	public static ApiResponse parse(String jsonString) {
		ApiResponse resp = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			resp = new ApiResponse();
			resp.code = json.optString("code");
			resp.message = json.optString("message");
			resp.data = json.optString("data");
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		return resp;
	}

	public String getMessage() {
		return message;
	}

	public void setResult(T object) {
		this.result = object;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getResult() {
		return result;
	}

	/**
	 * A missing code parses to an empty string, so it counts as failure.
	 */
	public boolean isSuccess() {
		return "1".equals(this.code);
	}

}
