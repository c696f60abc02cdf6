// Stand-in for the maker's utility framework (not served by any registry): response body as text.
package com.base.common.net;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class ResponseUtils {

	public static String readString(HttpEntity entity) {
		try {
			return EntityUtils.toString(entity, "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
