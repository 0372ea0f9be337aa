package com.galsator.smallapp.horseyear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Each test starts on a fresh phone: the app's singletons, which outlive a test in Robolectric's
 * sandbox, are dropped, and Start.phone() does the phone's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshPhone() throws Exception {
		for (String[] singleton : new String[][] {{"BackgroundMusic", "Instance"},
				{"MusicPool", "Instance"}, {"ShareTools", "singleton"}, {"ShareTools", "api"}}) {
			Field f = Class.forName("com.galsator.smallapp.utils." + singleton[0])
					.getDeclaredField(singleton[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
		Start.phone();
		// Frames wait for the clock, so that animations do not move it on by themselves.
		ShadowChoreographer.setPaused(true);
	}

	/** Runs the main looper for ms, a frame at a time. */
	static void idle(long ms) {
		for (long step; ms >= 0; ms -= 16) {
			step = Math.min(ms, 16);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			if (step == 0)
				break;
		}
	}

	/** A press of the back key, down and up. */
	static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T started = Robolectric.buildActivity(screen, intent).setup().get();
		idle(16); // the first frame attaches its views to the window
		return started;
	}
}
