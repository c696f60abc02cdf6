/*
 * Keeps the logged-in user's LoginInfo as one cached object under a fixed key, using CacheUtils
 * with the application context. loadUser returns null when nothing is stored, and saveUser and
 * clearUser report success as a boolean.
 */
package com.mirito.tocc.cache;

import com.base.common.util.CacheUtils;
import com.mirito.tocc.MyApplication;
import com.mirito.tocc.model.LoginInfo;

public class UserCache {

	public static LoginInfo loadUser() {
		LoginInfo loginInfo = null;
		Object data = CacheUtils.loadObject(MyApplication.getContext(), "cache_obj_user");
		if (data != null) {
			loginInfo = (LoginInfo) data;
		}
		return loginInfo;
	}

	public static boolean saveUser(LoginInfo loginInfo) {
		return CacheUtils.saveObject(MyApplication.getContext(), loginInfo, "cache_obj_user");
	}

	public static boolean clearUser() {
		return CacheUtils.deleteObject(MyApplication.getContext(), "cache_obj_user");
	}

}
