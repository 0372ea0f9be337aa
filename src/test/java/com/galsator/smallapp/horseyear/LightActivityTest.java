/*
 * Drives LightActivity through Robolectric controllers and the AppTest helpers to check three
 * behaviours. The start button opens MainActivity and leaves a repeating alarm aimed at
 * PushReceiver. A back press needs a second press within two seconds to close the screen. The
 * background music follows the screen's lifecycle. Each test begins from AppTest's fresh phone, so
 * the singletons and the connected network are reset first.
 */
package com.galsator.smallapp.horseyear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

import com.galsator.smallapp.utils.Tools;

public class LightActivityTest extends AppTest {

	/**
	 * The package manager's launch intent, so the screen is built as the launcher would start it.
	 */
	private final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("com.galsator.smallapp.horseyear");

	@Test
	public void startOpensTheGameAndLeavesTheReminderAlarm() {
		ActivityController<LightActivity> light = Robolectric.buildActivity(LightActivity.class, launcher).setup();
		// Setting up the screen stores today's day of month under PushServer's last-time key, the
		// same key PushTest sets to decide whether a reminder is due.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
				Tools.getSprInt(light.get(), PushServer.FLAG_INT_LASTTIME, 0));

		light.get().findViewById(R.id.btn_init_start).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(light.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(light.get().isFinishing());

		// The alarm is read only after destroy because it must outlive the screen: a wakeup alarm
		// on elapsed real time, repeating every 600000 ms (ten minutes).
		light.pause().stop().destroy();
		AlarmManager alarms = light.get().getSystemService(AlarmManager.class);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		assertEquals(10 * 60 * 1000, alarm.interval);
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("galsator.alarm.action", broadcast.getAction());
		assertEquals(PushReceiver.class.getName(), broadcast.getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		LightActivity light = start(LightActivity.class, launcher);

		back(light);
		assertEquals(light.getString(R.string.text_light_back), ShadowToast.getTextOfLatestToast());
		// 2100 ms is past the two-second window, so the next press counts as a first press again
		// and only shows the toast.
		idle(2100);
		back(light);
		assertFalse("the first press's window is over", light.isFinishing());

		back(light);
		assertTrue(light.isFinishing());
	}

	@Test
	public void musicLoopsPausesResumesAndEndsWithTheScreen() throws Exception {
		// Each asset descriptor becomes a data source named by its start offset, so the player's
		// source can be compared with the offset of music/first_bg.mp3 below.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		MediaPlayer[] made = new MediaPlayer[1];
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The listener keeps the last MediaPlayer created and its shadow, so the test can inspect
		// the screen's player.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			made[0] = created;
			player[0] = shadow;
		});
		ActivityController<LightActivity> light = Robolectric.buildActivity(LightActivity.class, launcher).setup();

		long offset = light.get().getAssets().openFd("music/first_bg.mp3").getStartOffset();
		assertEquals(DataSource.toDataSource("asset@" + offset), player[0].getDataSource());
		assertEquals(State.STARTED, player[0].getState());
		assertTrue(made[0].isLooping());
		assertEquals(10f, player[0].getLeftVolume(), 0f);

		// Half a second of play before the pause, so a resumed position of at least 500 ms shows
		// the player went on rather than restarted.
		idle(500);
		light.pause();
		assertEquals(State.PAUSED, player[0].getState());
		light.resume();
		idle(16);
		assertEquals(State.STARTED, player[0].getState());
		assertTrue("it goes on where it was", made[0].getCurrentPosition() >= 500);

		// Two back presses close the screen, and the player must then be released into the END
		// state.
		back(light.get());
		back(light.get());
		assertEquals(State.END, player[0].getState());
	}
}
