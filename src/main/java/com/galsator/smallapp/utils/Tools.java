/*
 * Reads and writes int values in the app's private SharedPreferences file "config". getSprInt
 * falls back to defaultValue for an empty key, a null context, or a read that throws. saveSprInt
 * returns false for a null context or empty key, and otherwise returns the result of commit.
 */
package com.galsator.smallapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Tools {
	public static final int getSprInt(Context context, String key,
			int defaultValue) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences spr = getSpr(context);
			if (spr != null) {
				try {
					// getInt throws ClassCastException when the key holds a non-int value; the
					// catch then returns the caller's default.
					defaultValue = spr.getInt(key, defaultValue);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	public static final boolean saveSprInt(Context context, String key,
			int value) {
		boolean result = false;
		if (context != null && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = getEditor(context);
			if (editor != null) {
				editor.putInt(key, value);
				// commit writes synchronously and reports whether the write succeeded, which is
				// what this method returns.
				result = editor.commit();
			}
		}
		return result;
	}
	
	private static final SharedPreferences getSpr(Context context) {
		SharedPreferences spr = null;
		if (context != null) {
			spr = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
		}
		return spr;
	}

	private static final SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences.Editor editor = null;
		SharedPreferences spr = getSpr(context);
		if (spr != null) {
			editor = spr.edit();
		}
		return editor;
	}
}
