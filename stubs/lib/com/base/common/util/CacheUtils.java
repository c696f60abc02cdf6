// Stand-in for the maker's utility framework (not served by any registry): objects kept in files of the app's storage.
package com.base.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheUtils {

	public static boolean saveObject(Context context, Serializable object, String key) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static Object loadObject(Context context, String key) {
		File file = new File(context.getFilesDir(), key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean deleteObject(Context context, String key) {
		return new File(context.getFilesDir(), key).delete();
	}

}
