/*
 * Plays a round in MainActivity by reading which coin view is visible and tapping the matching or
 * a wrong button. It then checks the score, the badge drawable, misses, the countdown and the
 * handoff to ResultActivity. The static helpers are shared with MainOldActivityTest. The arrays
 * are parallel: index 0 is copper with 20, 1 is silver with 50, 2 is gold with 100. Every wait
 * runs the paused main looper one 16 ms frame at a time up to a cap, so a coin that never appears
 * ends the loop instead of hanging.
 */
package com.galsator.smallapp.horseyear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.galsator.smallapp.utils.RankTools;

/** A game round, from the launch screen's start button. */
public class MainActivityTest extends AppTest {
	static final int[] COINS = {R.id.coin_copper, R.id.coin_sivler, R.id.coin_gold};
	static final int[] BUTTONS = {R.id.btn_coin_20, R.id.btn_coin_50, R.id.btn_coin_100};
	static final int[] VALUES = {20, 50, 100};
	static final int[] ADDED = {R.drawable.ic_add_20, R.drawable.ic_add_50, R.drawable.ic_add_100};
	static final int[] TAKEN = {R.drawable.ic_can_20, R.drawable.ic_can_50, R.drawable.ic_can_100};

	/** The coin that flies now: 0 copper, 1 silver, 2 gold, or -1. */
	static int coin(Activity game) {
		// The first visible view in copper, silver, gold order wins.
		for (int i = 0; i < 3; i++) {
			if (game.findViewById(COINS[i]).getVisibility() == View.VISIBLE)
				return i;
		}
		return -1;
	}

	/** Waits for the next coin's flight to begin. */
	static int nextCoin(Activity game) {
		// First waits out the coin already in flight, then waits for the next one to appear; each
		// wait gives up after 200 frames, about 3.2 s.
		for (int i = 0; coin(game) >= 0 && i < 200; i++)
			idle(16);
		for (int i = 0; coin(game) < 0 && i < 200; i++)
			idle(16);
		idle(16);
		return coin(game);
	}

	static int score(Activity game) {
		return Integer.parseInt(((TextView) game.findViewById(R.id.game_score)).getText().toString());
	}

	static int badge(Activity game) {
		// The badge is identified by the drawable resource its background was created from.
		return shadowOf(game.findViewById(R.id.score_change).getBackground()).getCreatedFromResId();
	}

	/** Taps the matching button for one coin and a wrong one for the next; returns the score. */
	static int tapsRightThenWrong(Activity game) {
		int coin = nextCoin(game);
		game.findViewById(BUTTONS[coin]).performClick();
		// idle(0) runs only the tasks already due, so the click's score update lands without the
		// clock moving.
		idle(0);
		assertEquals(VALUES[coin], score(game));
		assertEquals(ADDED[coin], badge(game));

		// (coin + 1) % 3 always picks another button: for gold (2) it taps copper (0). Taking
		// copper 20 and then tapping 50 wrongly leaves 20 - 50 = -30, so the score may go below
		// zero.
		int wrong = (nextCoin(game) + 1) % 3;
		game.findViewById(BUTTONS[wrong]).performClick();
		idle(0);
		assertEquals(VALUES[coin] - VALUES[wrong], score(game));
		assertEquals(TAKEN[wrong], badge(game));
		return VALUES[coin] - VALUES[wrong];
	}

	/** Runs the clock down; the result opens 2 s after 0. */
	private static Intent roundEnds(Activity game) {
		TextView time = game.findViewById(R.id.game_time);
		// Polls for up to 2000 frames (32 s) until the clock reads 0s.
		for (int i = 0; !time.getText().toString().equals("0s") && i < 2000; i++)
			idle(16);
		// After 1900 ms nothing may have started yet; 100 ms more reaches the 2 s at which the
		// result opens.
		idle(1900);
		assertNull("the result waits 2 s", shadowOf(game).peekNextStartedActivity());
		idle(100);
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		return result;
	}

	private ActivityController<MainActivity> fromLaunchScreen() {
		// A null intent is enough here, since only the intent the start button produces is used.
		LightActivity light = start(LightActivity.class, null);
		light.findViewById(R.id.btn_init_start).performClick();
		Intent game = shadowOf(light).getNextStartedActivity();
		ActivityController<MainActivity> round = Robolectric.buildActivity(MainActivity.class, game).setup();
		idle(16);
		return round;
	}

	@Test
	public void aRoundScoresTapsShowsMissesAndEndsInTheResult() throws Exception {
		ActivityController<MainActivity> round = fromLaunchScreen();
		MainActivity game = round.get();
		assertEquals("the first run shows the guide", View.VISIBLE,
				game.findViewById(R.id.main_guide).getVisibility());
		game.findViewById(R.id.btn_guider).performClick();

		int total = tapsRightThenWrong(game);

		nextCoin(game);
		// 1100 ms with no tap must count the coin as missed, and a miss leaves the score
		// unchanged.
		idle(1100);
		assertEquals("an untapped coin is missed", R.drawable.ic_miss, badge(game));
		assertEquals(total, score(game));

		Intent result = roundEnds(game);
		assertEquals(total, result.getIntExtra(RankTools.Flag_Result_Score, -1));
		assertTrue(ResultActivityTest.rank(start(ResultActivity.class, result)).matches(".*第\\d+名"));

		// The round is stopped and handed RESULT_CANCELED as the result screen's answer; after
		// restart the score must be back at 0.
		round.pause().stop();
		shadowOf(game).receiveResult(result, Activity.RESULT_CANCELED, null);
		round.restart().resume();
		assertEquals("play again begins a new round", 0, score(game));
		assertTrue(nextCoin(game) >= 0);
		// Result code 1 is what ResultActivity sets after two back presses (see
		// ResultActivityTest), and here it must finish the game.
		shadowOf(game).receiveResult(roundEnds(game), 1, null);
		assertTrue("code 1 from the result closes the game", game.isFinishing());
	}

	@Test
	public void laterRunsSkipTheGuidePausingKeepsTheClockBackTwiceGoesHome() {
		// One full run first, so the guide counts as seen on the second run.
		fromLaunchScreen().pause().stop().destroy();
		ActivityController<MainActivity> round = fromLaunchScreen();
		MainActivity game = round.get();
		assertNotEquals(View.VISIBLE, game.findViewById(R.id.main_guide).getVisibility());
		// After 4450 ms the clock must read 27s: a 1400 ms lead-in, three seconds of counting and
		// 50 ms of slack.
		idle(1400 + 3000 + 50);
		TextView time = game.findViewById(R.id.game_time);
		assertEquals("27s", time.getText().toString());

		round.pause();
		// Five seconds paused leave 27s, and one second after resume gives 26s, so a pause holds
		// the countdown.
		idle(5000);
		assertEquals("27s", time.getText().toString());
		round.resume();
		idle(1000);
		assertEquals("26s", time.getText().toString());

		// The first back press only arms the exit; the second finishes the game and opens
		// LightActivity.
		back(game);
		assertFalse(game.isFinishing());
		back(game);
		assertTrue(game.isFinishing());
		assertEquals(LightActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
