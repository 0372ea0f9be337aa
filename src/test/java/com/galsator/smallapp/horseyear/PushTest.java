/*
 * Checks the daily reminder end to end. A LightActivity run leaves the alarm, and firing it starts
 * the service the receiver asks for. PushServer then decides from the saved last day and the local
 * hour whether to post notification 1999. The local hour is set by swapping the default time zone.
 * Because the zone is JVM-wide, restoreZone puts it back after each test.
 */
package com.galsator.smallapp.horseyear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

import com.galsator.smallapp.utils.Tools;

/** The daily reminder, from the alarm that the launch screen leaves behind. */
public class PushTest extends AppTest {
	/**
	 * Captured at construction, before any test changes the zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = app.getSystemService(NotificationManager.class);

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Moves the local clock to the given hour through the default time zone. */
	private int today(int hour) {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		// The current UTC hour, from which the offset below is computed.
		int utc = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// floorMod(hour - utc + 12, 24) - 12 keeps the offset within -12..11: with UTC 20 and hour
		// 12, floorMod(4, 24) - 12 = -8, giving GMT-8. A non-negative offset needs the explicit
		// plus sign.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (Math.floorMod(hour - utc + 12, 24) - 12 >= 0 ? "+" : "")
				+ (Math.floorMod(hour - utc + 12, 24) - 12)));
		// The local date in the new zone, which can differ from the UTC date.
		return Calendar.getInstance().get(Calendar.DATE);
	}

	/** Fires the launch screen's alarm and runs the service that its receiver starts. */
	private ServiceController<PushServer> alarm(int lastRun) {
		// The saved day is written after the screen's run, because setup stores today's day and
		// would overwrite it.
		Robolectric.buildActivity(LightActivity.class).setup().pause().stop().destroy();
		Tools.saveSprInt(app, PushServer.FLAG_INT_LASTTIME, lastRun);
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		shadowOf(alarms).fireAlarm(alarm);
		idle(0);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushServer.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
		return Robolectric.buildService(PushServer.class, started).create().startCommand(0, 1);
	}

	@Test
	public void afterHalfPastNineADayNotTodayPostsTheReminderOnce() {
		int today = today(12);
		// today % 28 + 1 is a valid day of month that is never today: 28 gives 1 and 5 gives 6.
		alarm(today % 28 + 1);

		Notification reminder = shadowOf(nm).getNotification(1999);
		assertEquals(R.drawable.icon_120, reminder.icon);
		assertEquals(app.getString(R.string.text_push_msg), reminder.tickerText);
		assertEquals(R.layout.layout_push_msg, reminder.contentView.getLayoutId());
		assertEquals(LightActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
		// Posting the reminder also saves today as the last day.
		assertEquals(today, Tools.getSprInt(app, PushServer.FLAG_INT_LASTTIME, 0));

		// A second start on the same day must post nothing, since the saved day now equals today.
		ServiceController<PushServer> again = Robolectric.buildService(PushServer.class).create()
				.startCommand(0, 2);
		assertNull("already shown today", shadowOf(nm).getNotification(1999));
		again.destroy();
		// Destroying the service starts nothing further; the next check waits for the alarm.
		assertNull("stopped, it waits for the next alarm", shadowOf(app).getNextStartedService());
	}

	@Test
	public void noReminderForNoSavedDayTodayOrBeforeHalfPastNine() {
		today(12);
		// A saved 0 counts as no day, so no reminder is posted even at noon.
		alarm(0);
		assertEquals(0, shadowOf(nm).size());

		int today = today(12);
		alarm(today);
		assertEquals(0, shadowOf(nm).size());

		// Hour 3 is before half past nine, so even a day that is not today gets no reminder.
		today = today(3);
		alarm(today % 28 + 1);
		assertEquals(0, shadowOf(nm).size());
	}
}
