/*
 * Starts WXEntryActivity with each answer code, in the extra that handleIntent reads. It checks
 * that the screen always finishes, toasts the success or failure string, and shows nothing for -2,
 * the cancel code.
 */
package com.galsator.smallapp.horseyear;

import static org.junit.Assert.*;

import android.content.Intent;

import com.galsator.smallapp.horseyear.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answer: a toast for OK or an error, none for a cancel, and it closes. */
public class WXEntryActivityTest extends AppTest {

	@Test
	public void showsTheOutcomeAndCloses() {
		int[][] answers = {{0, R.string.text_sucess_circle}, {-2, 0}, {-1, R.string.text_sucess_failed}};
		for (int[] answer : answers) {
			// Toasts are counted first, so a cancel can be checked as adding none.
			int toasts = ShadowToast.shownToastCount();
			WXEntryActivity entry = start(WXEntryActivity.class,
					new Intent().putExtra("_wxapi_baseresp_errcode", answer[0]));
			assertTrue(entry.isFinishing());
			if (answer[1] == 0) {
				assertEquals("a cancel shows nothing", toasts, ShadowToast.shownToastCount());
			} else {
				assertEquals(RuntimeEnvironment.getApplication().getString(answer[1]),
						ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
