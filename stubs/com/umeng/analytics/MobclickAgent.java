// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), whose served version
// lacks the online parameters the app calls: an analytics service that is not rebuilt. It
// records nothing and has no online parameters, so every parameter reads as empty.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
