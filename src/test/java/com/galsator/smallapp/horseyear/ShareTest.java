/*
 * Shares the result picture through ShareTools. The test replaces ShareTools' static WeChat api
 * with a proxy that records each sendReq and passes every call on to the original object, which
 * answers by opening WXEntryActivity with OK. It checks the saved JPEG, the logo mark drawn on it,
 * each request's scene, and each thumbnail's size.
 */
package com.galsator.smallapp.horseyear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.galsator.smallapp.horseyear.wxapi.WXEntryActivity;
import com.galsator.smallapp.utils.ShareTools;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Sharing the result to WeChat, whose SDK is the stand-in in stubs/. */
public class ShareTest extends AppTest {

	@Test
	public void eachButtonSendsTheMarkedPictureToItsScene() throws Exception {
		ResultActivity screen = ResultActivityTest.result(321);
		// Read after the screen has started, when the field holds the object the screen's sharing
		// uses; AppTest nulls it before each test.
		Field api = ShareTools.class.getDeclaredField("api");
		api.setAccessible(true);
		IWXAPI wechat = (IWXAPI) api.get(null);
		List<SendMessageToWX.Req> sent = new ArrayList<>();
		api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
				(proxy, method, args) -> {
					if (method.getName().equals("sendReq"))
						sent.add((SendMessageToWX.Req) args[0]);
					// Every call still reaches the original, so its argument checks and the answer
					// it starts stay in effect.
					return method.invoke(wechat, args);
				}));

		screen.findViewById(R.id.btn_result_wx).performClick();
		// The picture is named from the score, 321 here, under external storage.
		File jpg = new File(Environment.getExternalStorageDirectory(), "data/money/Score321.jpg");
		Bitmap saved = BitmapFactory.decodeFile(jpg.getPath());
		int w = saved.getWidth(), h = saved.getHeight();
		// The mark is sampled 24 px inside a bottom-left margin of a fortieth of the width and
		// must be mostly blue; 56 px higher it must be strongly red.
		int mark = saved.getPixel(w / 40 + 24, h - w / 40 - 24);
		assertTrue("the logo's mark", Color.blue(mark) > 150 && Color.red(mark) < 80);
		assertTrue(Color.red(saved.getPixel(w / 40 + 24, h - w / 40 - 80)) > 200);

		screen.findViewById(R.id.btn_result_tm).performClick();
		assertEquals(2, sent.size());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
		// Both requests must name the same file and carry a thumbnail within 32 KB; each answer is
		// a WXEntryActivity start, taken in order.
		for (SendMessageToWX.Req req : sent) {
			assertEquals(jpg.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
			assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
			Intent answer = shadowOf(screen).getNextStartedActivity();
			assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		}
	}
}
