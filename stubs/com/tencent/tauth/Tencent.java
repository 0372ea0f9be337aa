// Stand-in for the QQ SDK's com.tencent.tauth.Tencent, which no registry serves: a sign-in
// service that is not rebuilt. It signs no one in and handles no activity result.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
