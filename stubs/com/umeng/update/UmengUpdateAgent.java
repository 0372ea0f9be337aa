// Stand-in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent), which no registry serves:
// an update service that is not rebuilt. It never offers an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
