/*
 * Start screen that plays looping background music while visible and opens the game screen when
 * the start button is tapped. onCreate stores today's day of month in preferences under a key
 * defined on PushServer. onResume starts or resumes the track, and onPause pauses it. onDestroy
 * schedules a repeating wake-up broadcast to PushReceiver. Back must be pressed twice within two
 * seconds: the first press arms mClickBack and posts a delayed message that clears it.
 */
package com.galsator.smallapp.horseyear;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.galsator.smallapp.utils.BackgroundMusic;
import com.galsator.smallapp.utils.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;

public class LightActivity extends Activity {


    /**
     * The handler clears mClickBack for any message it gets, so this code only matters for
     * removeMessages, which keeps a single pending timeout.
     */
    private int DOUBLE_BACK = 101;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mClickBack = false;
        }
    };
    /**
     * false makes onResume start the track from the beginning; true makes it resume the paused
     * track.
     */
    private boolean mPlaying = false;
    private BackgroundMusic mMusicBg;
    private boolean mClickBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_init);

        UmengUpdateAgent.update(this);
        MobclickAgent.updateOnlineConfig(this);

        mMusicBg = BackgroundMusic.getInstance(this);
        mMusicBg.setBackgroundVolume(10f);
        findViewById(R.id.btn_init_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LightActivity.this, "start");
                startActivity(new Intent(LightActivity.this, MainActivity.class));
                finish();
                mPlaying = false;
            }
        });

        // Only the day of month is stored, e.g. 15 on any 15th, so the same value recurs every
        // month.
        Tools.saveSprInt(this, PushServer.FLAG_INT_LASTTIME, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, PushReceiver.class);
        intent.setAction("galsator.alarm.action");
        // The same action and request code 0 give the same PendingIntent each time, so every
        // onDestroy replaces the earlier alarm instead of adding another.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        long firstime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Fires at once, then every 10 × 60 × 1000 = 600000 ms (ten minutes), waking the device.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 10 * 60 * 1000, pIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (!mPlaying) {
            mPlaying = true;
            mMusicBg.playBackgroundMusic("music/first_bg.mp3", true);
        } else
            mMusicBg.resumeBackgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        mMusicBg.pauseBackgroundMusic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // A second press inside the 2000 ms window stops and releases the music, then closes
            // the screen.
            if (mClickBack == false) {
                mClickBack = true;
                mHandler.removeMessages(DOUBLE_BACK);
                mHandler.sendEmptyMessageDelayed(DOUBLE_BACK, 2000);
                Toast.makeText(this, R.string.text_light_back, Toast.LENGTH_SHORT).show();
                ret = true;
            } else {
                finish();
                mPlaying = false;
                mMusicBg.stopBackgroundMusic();
                mMusicBg.end();
                ret = super.onKeyDown(keyCode, event);
            }
        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }
}
