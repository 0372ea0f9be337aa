/*
 * Decides, each time the service is started, whether to post a daily reminder notification that
 * opens LightActivity. The decision rests on the current time and on the day of month stored in
 * preferences. After 9:30, a reminder is posted when the stored day differs from today, and
 * today's day is then saved, so later starts that day only cancel it. Outside that window, any
 * posted reminder is cancelled.
 */
package com.galsator.smallapp.horseyear;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.galsator.smallapp.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class PushServer extends Service {

	public static final String FLAG_INT_LASTTIME = "last run";
	/**
	 * A fixed notification id, so notify replaces and cancel removes the same reminder.
	 */
	private static int FLAG_ID_PUSH_NOTI = 1999;

	private NotificationManager nm;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int lastDay = Tools.getSprInt(this.getApplicationContext(),
				FLAG_INT_LASTTIME, 0);
		Log.d("year server", "server check =" + lastDay);
		Calendar cal = Calendar.getInstance();
		// show notification only after 9:30, once per day
		if ((cal.get(Calendar.HOUR_OF_DAY) > 8 && cal
				.get(Calendar.MINUTE) > 30) || cal.get(Calendar.HOUR_OF_DAY) > 9) {
			// Compares days of the month: a stored 5 with today being the 6th posts the reminder
			// and saves 6. A stored 0 never posts, so a nonzero day must already be saved.
			if (lastDay > 0 && lastDay != cal.get(Calendar.DATE)) {
				nm.notify(FLAG_ID_PUSH_NOTI, getNotiMsg(this.getApplicationContext()));
				// umeng
				MobclickAgent.onEvent(this.getApplicationContext(), "push_show");
				// save data
				Tools.saveSprInt(PushServer.this, PushServer.FLAG_INT_LASTTIME,
						cal.get(Calendar.DATE));
			} else {
				nm.cancel(FLAG_ID_PUSH_NOTI);

			}
		} else{
			nm.cancel(FLAG_ID_PUSH_NOTI);
		}
		
		// If the process is killed, the system restarts the service and redelivers the last
		// intent.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d("year server", "destory");
		// The alarm's broadcast starts it again, so the daily check keeps running.
	}

	/**
	 * Builds the daily reminder notification that opens LightActivity.
	 */
	public Notification getNotiMsg(Context ctx) {
		Notification noti = new Notification();
		noti.icon = R.drawable.icon_120;
		noti.tickerText = getString(R.string.text_push_msg);
		// Tapping the reminder removes it.
		noti.flags = Notification.FLAG_AUTO_CANCEL;

		RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(),
				R.layout.layout_push_msg);
		noti.contentView = remoteViews;
		noti.contentView.setTextViewText(R.id.suggest_manager,
				getString(R.string.text_push_msg));

		Intent notificationIntent = new Intent(ctx, LightActivity.class);
		notificationIntent.putExtra(FLAG_INT_LASTTIME, 1);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
		// 300 instead of keeping stale ones.
		PendingIntent intent = PendingIntent.getActivity(ctx, 300,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		noti.contentIntent = intent;
		return noti;
	}

}
