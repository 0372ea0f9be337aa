// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves: a shared
// object with its thumbnail, which WeChat takes up to 32 KB of JPEG bytes.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
	public interface IMediaObject {
		boolean checkArgs();
	}

	static final int THUMB_LIMIT = 32 * 1024;

	public IMediaObject mediaObject;
	public byte[] thumbData;

	public void setThumbImage(Bitmap thumb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}

	boolean checkArgs() {
		return mediaObject != null && mediaObject.checkArgs()
				&& (thumbData == null || thumbData.length <= THUMB_LIMIT);
	}
}
