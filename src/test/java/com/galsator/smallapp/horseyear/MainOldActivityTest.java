package com.galsator.smallapp.horseyear;

import static com.galsator.smallapp.horseyear.MainActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The old round, which nothing in the app opens: an explicit intent starts it. */
public class MainOldActivityTest extends AppTest {

	@Test
	public void anExplicitIntentPlaysARoundThatScoresTaps() {
		MainOldActivity game = start(MainOldActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainOldActivity.class));
		game.findViewById(R.id.btn_guider).performClick();

		tapsRightThenWrong(game);
	}
}
