/*
 * Checks ResultActivity: the score, the best score kept across results, and the comment and horse
 * picture for the score's tier. It also checks the rank that RankTools fetches on its own thread
 * from the RankServer that Start.phone starts, and the two ways out of the screen. The result and
 * rank helpers are shared with MainActivityTest and ShareTest.
 */
package com.galsator.smallapp.horseyear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import com.galsator.smallapp.utils.RankTools;

/** The result screen, with the rank server stand-in behind the rank. */
public class ResultActivityTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Starts the screen with only the score extra, the extra MainActivity's intent carries.
	 */
	static ResultActivity result(int score) {
		Application app = RuntimeEnvironment.getApplication();
		return start(ResultActivity.class,
				new Intent(app, ResultActivity.class).putExtra(RankTools.Flag_Result_Score, score));
	}

	/** Waits for the rank that RankTools fetches on its own thread. */
	static String rank(ResultActivity screen) throws InterruptedException {
		TextView total = screen.findViewById(R.id.rank_total);
		// The fetch runs off the main thread, so each round sleeps in real time and then runs a
		// frame to deliver the posted text, for at most 100 rounds of 50 ms.
		idle(500);
		for (int i = 0; total.getText().length() == 0 && i < 100; i++) {
			Thread.sleep(50);
			idle(16);
		}
		return total.getText().toString();
	}

	private String text(ResultActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsScoreBestCommentHorseAndTheServersRank() throws Exception {
		// A million must rank first on a fresh server; 999999 then ranks second, and the best
		// stays at 1000000.
		ResultActivity first = result(1000000);
		assertEquals(String.format(app.getString(R.string.text_result_total), "第1名"), rank(first));
		assertEquals("1000000", text(first, R.id.rank_current));
		assertEquals(String.format(app.getString(R.string.text_result_history), 1000000),
				text(first, R.id.rank_history));
		assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.array_comment_top))
				.contains(text(first, R.id.result_comments)));
		assertEquals(R.drawable.ic_horse_top,
				shadowOf(first.findViewById(R.id.result_horse).getBackground()).getCreatedFromResId());

		ResultActivity second = result(999999);
		assertEquals(String.format(app.getString(R.string.text_result_total), "第2名"), rank(second));
		assertEquals("the best stays", String.format(app.getString(R.string.text_result_history), 1000000),
				text(second, R.id.rank_history));
	}

	@Test
	public void withoutANetworkThereIsNoRank() throws Exception {
		// With no active network the rank text must be the no-rank string.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(String.format(app.getString(R.string.text_result_total),
				app.getString(R.string.text_result_no)), rank(result(300)));
	}

	@Test
	public void tiersSplitAbove400AndAbove800() {
		Resources res = app.getResources();
		// Each split is tested on both sides: 400 is bottom, 401 and 800 are middle, 801 is top.
		int[][] cases = {{400, R.array.array_comment_btm, R.drawable.ic_horse_btm},
				{401, R.array.array_comment_mid, R.drawable.ic_horse_mid},
				{800, R.array.array_comment_mid, R.drawable.ic_horse_mid},
				{801, R.array.array_comment_top, R.drawable.ic_horse_top}};
		for (int[] c : cases) {
			RankTools tier = new RankTools(app, c[0]);
			// Any entry of the tier's array passes, since only membership is checked.
			assertTrue(Arrays.asList(res.getStringArray(c[1])).contains(tier.getComment(c[0], res)));
			assertEquals(c[2], tier.getHorsePic());
		}
	}

	@Test
	public void playAgainWaitsHalfASecondAndBackTwiceEndsWithCodeOne() {
		ResultActivity screen = result(100);
		// A tap before half a second has passed does not finish the screen; the same tap after 500
		// ms does.
		screen.findViewById(R.id.btn_result_again).performClick();
		assertFalse(screen.isFinishing());
		idle(500);
		screen.findViewById(R.id.btn_result_again).performClick();
		assertTrue(screen.isFinishing());

		screen = result(100);
		back(screen);
		assertFalse(screen.isFinishing());
		back(screen);
		assertTrue(screen.isFinishing());
		// Two back presses must end with result code 1, which MainActivityTest treats as closing
		// the game.
		assertEquals(1, shadowOf(screen).getResultCode());
	}
}
