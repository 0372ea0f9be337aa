/*
 * Runs a timed coin-matching round: a copper, silver or gold coin animates in, and tapping the
 * matching 20, 50 or 100 button adds that value, while a wrong button subtracts the value of the
 * button tapped. All timing runs through one Handler keyed by message codes: 2→0→5 is the ready/go
 * countdown, 4 ticks the clock, 89 spawns the next coin, 90 marks a miss, 1 scores a tap and 6
 * opens ResultActivity. The flags mAnimEnd and mFirstClick are shared by taps, animation listeners
 * and the handler, so each coin animation changes the score at most once. onResume either resumes
 * a paused round or resets and starts a new one.
 */
package com.galsator.smallapp.horseyear;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.galsator.smallapp.utils.BackgroundMusic;
import com.galsator.smallapp.utils.MusicPool;
import com.galsator.smallapp.utils.MySound;
import com.galsator.smallapp.utils.RankTools;
import com.galsator.smallapp.utils.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Preference key: a stored 0 means the guide has not been shown; the first fresh round writes
	 * 1 and shows the guide.
	 */
	private static String FLAG_INIT_GUIDE = "first game";

	private TextView mScore;
	private TextView mTime;
	private View mCoins;
	private View mGuider;
	private View mKnow;

	private View mReady;
	private MySound mRight;
	private MySound mWrong;
	private MySound mTimeS;
	private MySound mLast;
	private View mChanger;
	private View mChangerBg;
	private View mTimeAdd;

	private View mGold;
	private View mSilver;
	private View mCopper;
	private Animation mCoinOut0;
	private Animation mCoinOut1;
	private Animation mCoinOut2;
	private Animation mScoreFade;
	private Animation mTimeFade;
	private View mBtn20;
	private View mBtn50;
	private View mBtn100;

	private Typeface typeFace;
	/**
	 * Score can go negative, since wrong taps subtract.
	 */
	private int mTotalScore;
	private int mReTime;
	/**
	 * Index of the shown coin (0 copper, 1 silver, 2 gold); it matches the arg1 that the 20, 50
	 * and 100 buttons send.
	 */
	private int mCurNum;
	/**
	 * Counts time bonuses: the next bonus is due at mAddTime × 2000 points.
	 */
	private int mAddTime;
	private boolean mClickBack = false;

	private final int DOUBLE_BACK = 201;
	private final int GAME_LIMIT_TIME = 30;//second
	/**
	 * Milliseconds from a coin animation's start until message 90 declares a miss; the window
	 * shrinks as the clock runs down.
	 */
	private final int END_TIME_DELAY_0 = 610;
	private final int END_TIME_DELAY_1 = 700;
	private final int END_TIME_DELAY_2 = 1050;
	private int mTimeDelay = END_TIME_DELAY_2;
	/**
	 * true only from "go" (message 5) until the clock reaches zero; taps are ignored otherwise.
	 */
	private boolean mClickable = false;
	/**
	 * Set once the current coin has been scored or missed; reset when each coin animation starts.
	 */
	private boolean mAnimEnd = false;
	/**
	 * Set by the first tap on a coin so later taps are ignored and message 90 does not show a miss
	 * for it.
	 */
	private boolean mFirstClick = false;
	private boolean mPause = false;
	/**
	 * Set when the results screen opens, so the next onResume starts a fresh round instead of
	 * resuming.
	 */
	private boolean mResult = false;

	private Tencent mTencent;
    private BackgroundMusic mMusicBg;
	private MusicPool mMusicGame;
	private RelativeLayout bannerBtm;


	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Shows "go", and 300 ms later message 5 starts play.
				case 0:
					mHandler.sendEmptyMessageDelayed(5, 300);
					mReady.setBackgroundResource(R.drawable.ic_go);
					break;
				case 1:
					if (mClickable) {
						if (!mAnimEnd) {
							mAnimEnd = true;
							getRandomCoin(msg.arg1);
							mScore.setText("" + mTotalScore);
                            // Drops a pending hide of the popup background left from the previous
                            // popup.
                            removeMessages(88);
						} else {
							Log.d("miss", "click");
							// Reached when message 90 already closed this coin between the tap and
							// this message.
							mChanger.setBackgroundResource(R.drawable.ic_miss);
						}
						mChanger.clearAnimation();
						mChangerBg.setVisibility(View.VISIBLE);
						mChanger.startAnimation(mScoreFade);
					}
					break;
				case 2:
					// First countdown step: 700 ms of "ready" before message 0.
					mHandler.sendEmptyMessageDelayed(0, 700);
					break;
				case 4:
					// Keeps a single tick chain pending.
					mHandler.removeMessages(4);
					if (mPause) {
						// While paused, polls every 300 ms without counting down.
						mHandler.sendEmptyMessageDelayed(4, 300);
					} else {
						mReTime--;
						mTime.setText(mReTime + "s");
						if (mReTime > 0) {
							// Exactly 10 s left starts the last-seconds sound.
							if (mReTime == 10)
								mLast.play(true);
							mHandler.sendEmptyMessageDelayed(4, 1000);
						} else {
							// Time is up: block taps, cancel the pending coin spawn and open
							// results 2000 ms later.
							mLast.stop();
							mClickable = false;
							removeMessages(4);
							removeMessages(89);
							sendEmptyMessageDelayed(6, 2000);
						}
					}
					break;
				case 5:
					mClickable = true;
					getRandomCoin(-1);
					mMusicBg.playBackgroundMusic("music/playing.mp3",true);
					mHandler.sendEmptyMessageDelayed(4, 1000);
					mReady.setVisibility(View.INVISIBLE);
					break;
				case 6:
					mResult = true;
					mMusicBg.playBackgroundMusic("music/result.wav", false);
					Intent i = new Intent(MainActivity.this, ResultActivity.class);
					i.putExtra(RankTools.Flag_Result_Score, mTotalScore);
					// Request 9008; onActivityResult finishes this screen when the result code is
					// 1.
					startActivityForResult(i, 9008);
					break;
				case 88:
					mChangerBg.setVisibility(View.INVISIBLE);
					break;
				case 89:
					// Posted 100 ms after a coin animation ends; spawns the next coin only while
					// play is on.
					if (mClickable)
						getRandomCoin(-1);
					break;
				case 90:
					// Fires mTimeDelay ms after a coin starts. With no tap yet, it shows a miss
					// and drops any queued message 1. If a tap is queued but not yet handled, it
					// only closes the coin, and message 1 then shows the miss.
					if (!mAnimEnd) {
						mAnimEnd = true;
						if (!mFirstClick) {
							Log.d("miss", "msg");
							mChanger.setBackgroundResource(R.drawable.ic_miss);
							mChanger.clearAnimation();
							mChangerBg.setVisibility(View.VISIBLE);
							mChanger.startAnimation(mScoreFade);
							removeMessages(1);
						}
					}
					break;
				case DOUBLE_BACK:
					mClickBack = false;
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		UmengUpdateAgent.update(this);

		// Loaded before initViews, which applies it to the timer and score.
		typeFace = Typeface.createFromAsset(getAssets(), "texttype.otf");

		//init mMusicBg
        mMusicBg = BackgroundMusic.getInstance(this);
        mMusicBg.setBackgroundVolume(6f);

		//init PoolMusic
		mMusicGame = MusicPool.getInstance();
		mRight = mMusicGame.create(getResources(), "music/right.wav");
		mWrong = mMusicGame.create(getResources(), "music/wrong.wav");
		mTimeS = mMusicGame.create(getResources(), "music/add_time.wav");
		mLast = mMusicGame.create(getResources(), "music/last_10.mp3");
		mLast.setVolumn(9);
		mRight.setVolumn(13);
		mWrong.setVolumn(18);
		mTimeS.setVolumn(10);

		mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext());

		initViews();
		addBanner();

		mCoinOut0 = AnimationUtils.loadAnimation(this, R.anim.move_top_in);
		mCoinOut1 = AnimationUtils.loadAnimation(this, R.anim.move_top_in_0);
		mCoinOut2 = AnimationUtils.loadAnimation(this, R.anim.move_top_in_1);
		mScoreFade = AnimationUtils.loadAnimation(this, R.anim.move_up_fade);
		mTimeFade = AnimationUtils.loadAnimation(this, R.anim.scale_up_fade);

		// One listener is shared by the three coin speeds.
		Animation.AnimationListener mCoinListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mFirstClick = false;
				mAnimEnd = false;
				// getRandomCoin sets mTimeDelay before starting the animation, so this reads the
				// current speed tier's window.
				mHandler.sendEmptyMessageDelayed(90, mTimeDelay);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
                // Removing 89 first keeps only one spawn pending.
                mHandler.removeMessages(89);
                mHandler.sendEmptyMessageDelayed(89, 100);
				mGold.setVisibility(View.INVISIBLE);
				mSilver.setVisibility(View.INVISIBLE);
				mCopper.setVisibility(View.INVISIBLE);
			}
		};
		mCoinOut0.setAnimationListener(mCoinListener);
		mCoinOut1.setAnimationListener(mCoinListener);
		mCoinOut2.setAnimationListener(mCoinListener);

		mTimeFade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTimeAdd.setVisibility(View.INVISIBLE);
			}
		});

		mScoreFade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
                // After the popup fades, its background is hidden 200 ms later via message 88.
                if(mChanger != null){
                    mHandler.removeMessages(88);
                    mHandler.sendEmptyMessageDelayed(88,200);
                }
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (mMusicBg != null) {
        }

		// Releases pooled sounds and drops every pending handler message, so no tick or spawn runs
		// after destroy.
		mMusicGame.emptyPool();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Resumes only when returning from a pause mid-round. A first launch (mPause false) or a
		// return from results (mResult true) resets to 30 s, score 0 and the first bonus at 2000.
		if (mPause && !mResult) {
            mMusicBg.resumeBackgroundMusic();
		} else {
			mResult = false;
			mReTime = GAME_LIMIT_TIME;
			mAddTime = 1;
			mTotalScore = 0;
			mScore.setText(0 + "");
			mScore.setText(0 + "");
			mTime.setText(mReTime + "");
			mCoins.setVisibility(View.INVISIBLE);
			mReady.setVisibility(View.VISIBLE);

			// The first run waits for the guide button. Otherwise the countdown runs 2 (400 ms) →
			// 0 (700 ms) → 5 (300 ms), so play starts about 1.4 s later.
			int init = Tools.getSprInt(this, FLAG_INIT_GUIDE, 0);
			if (init == 0) {
				Tools.saveSprInt(this, FLAG_INIT_GUIDE, 1);
				mGuider.setVisibility(View.VISIBLE);
				mKnow.setOnClickListener(this);
			} else {
                mMusicBg.playBackgroundMusic("music/ready.wav",false);
				mHandler.sendEmptyMessageDelayed(2, 400);
			}
		}
		mPause = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mPause = true;
		// Result music keeps playing while the results screen covers this one.
		if (!mResult) {
            mMusicBg.pauseBackgroundMusic();
        }
		mReady.setVisibility(View.INVISIBLE);
		mLast.stop();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Message 0 switched this image to "go", so the next round starts from "ready" again.
		mReady.setBackgroundResource(R.drawable.ic_ready);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to mTencent before the results screen is checked.
		mTencent.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9008 && resultCode == 1) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_coin_20:
				// arg1 0, 1 or 2 is compared with mCurNum. The mFirstClick check lets only the
				// first tap on each coin through.
				if (!mFirstClick && !mAnimEnd) {
					mHandler.obtainMessage(1, 0, 0).sendToTarget();
					mFirstClick = true;
				}
				break;
			case R.id.btn_coin_50:
				if (!mFirstClick && !mAnimEnd) {
					mHandler.obtainMessage(1, 1, 0).sendToTarget();
					mFirstClick = true;
				}
				break;
			case R.id.btn_coin_100:
				if (!mFirstClick && !mAnimEnd) {
					mHandler.obtainMessage(1, 2, 0).sendToTarget();
					mFirstClick = true;
				}
				break;
			case R.id.btn_guider:
				// Starts the same countdown a returning player gets in onResume.
				mGuider.setVisibility(View.INVISIBLE);
                mMusicBg.playBackgroundMusic("music/ready.wav", false);
				mHandler.sendEmptyMessageDelayed(2, 400);
				break;
			default:
				break;
		}
	}

	private void initViews() {
		mTime = (TextView) findViewById(R.id.game_time);
		mScore = (TextView) findViewById(R.id.game_score);

		mTime.setTypeface(typeFace);
		mScore.setTypeface(typeFace);

		mCoins = findViewById(R.id.pic_coins);
		mChanger = findViewById(R.id.score_change);
		mChangerBg = findViewById(R.id.score_change_bg);
		mTimeAdd = findViewById(R.id.time_add);

		mReady = findViewById(R.id.game_ready);

		mGuider = findViewById(R.id.main_guide);
		mKnow = mGuider.findViewById(R.id.btn_guider);

		mGold = findViewById(R.id.coin_gold);
		mSilver = findViewById(R.id.coin_sivler);
		mCopper = findViewById(R.id.coin_copper);

		mBtn20 = findViewById(R.id.btn_coin_20);
		mBtn50 = findViewById(R.id.btn_coin_50);
		mBtn100 = findViewById(R.id.btn_coin_100);

		mBtn20.setOnClickListener(this);
		mBtn50.setOnClickListener(this);
		mBtn100.setOnClickListener(this);


		mChanger.setVisibility(View.INVISIBLE);
		mTimeAdd.setVisibility(View.INVISIBLE);
	}

	/**
	 * n ≥ 0 scores a tap on button n; n = -1 hides nothing and spawns a new coin. Example: silver
	 * shown (mCurNum 1) and the 100 button tapped (n 2) gives −100 and the "can 100" popup.
	 */
	private void getRandomCoin(int n) {
		if (n >= 0) {
			mCoins.setVisibility(View.INVISIBLE);
			switch (n) {
				case 1:
					if (mCurNum == n) {
						mTotalScore += 50;
						mChanger.setBackgroundResource(R.drawable.ic_add_50);
						mRight.play(true);
					} else {
						mTotalScore -= 50;
						mChanger.setBackgroundResource(R.drawable.ic_can_50);
						mWrong.play(true);
					}
					break;
				case 2:
					if (mCurNum == n) {
						mTotalScore += 100;
						mChanger.setBackgroundResource(R.drawable.ic_add_100);
						mRight.play(true);
					} else {
						mTotalScore -= 100;
						mChanger.setBackgroundResource(R.drawable.ic_can_100);
						mWrong.play(true);
					}
					break;
				default:
					if (mCurNum == n) {
						mTotalScore += 20;
						mChanger.setBackgroundResource(R.drawable.ic_add_20);
						mRight.play(true);
					} else {
						mTotalScore -= 20;
						mChanger.setBackgroundResource(R.drawable.ic_can_20);
						mWrong.play(true);
					}
					break;
			}
			// Example: with mAddTime 1, reaching 2000 points adds 5 s and moves the next bonus to
			// 4000. Each tap grants at most one bonus.
			if (mTotalScore >= mAddTime * 2000) {
				mAddTime++;
				mReTime += 5;
				mTime.setText(mReTime + "s");
				mTimeAdd.startAnimation(mTimeFade);
				mTimeAdd.setVisibility(View.VISIBLE);
				mTimeS.play(true);
				// A bonus that lifts the clock above 10 s silences the last-seconds sound.
				if (mReTime > 10)
					mLast.stop();
			}
		} else {
			mCoins.setVisibility(View.VISIBLE);
			// Uniform choice of 0, 1 or 2.
			mCurNum = new Random().nextInt(3);
			switch (mCurNum) {
				case 0:
					mCopper.setVisibility(View.VISIBLE);
					break;
				case 1:
					mSilver.setVisibility(View.VISIBLE);
					break;
				case 2:
					mGold.setVisibility(View.VISIBLE);
					break;
			}
            mHandler.removeMessages(89);
			// Speed tiers: above 20 s uses mCoinOut2 with a 1050 ms window, 11–20 s uses mCoinOut1
			// with 700 ms, and 10 s or less uses mCoinOut0 with 610 ms.
			if (mReTime > 20) {
				mTimeDelay = END_TIME_DELAY_2;
				mCoins.startAnimation(mCoinOut2);
			} else if (mReTime > 10) {
				mTimeDelay = END_TIME_DELAY_1;
				mCoins.startAnimation(mCoinOut1);
			} else {
				mTimeDelay = END_TIME_DELAY_0;
				mCoins.startAnimation(mCoinOut0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (mClickBack == false) {
				mClickBack = true;
				mHandler.removeMessages(DOUBLE_BACK);
				mHandler.sendEmptyMessageDelayed(DOUBLE_BACK, 2000);
				Toast.makeText(this, R.string.text_main_back, Toast.LENGTH_SHORT).show();
				ret = true;
			} else {
				// The second back press within 2 s cancels a pending results screen and returns to
				// the start screen.
				mHandler.removeMessages(6);
				startActivity(new Intent(MainActivity.this, LightActivity.class));
				finish();
				ret = super.onKeyDown(keyCode, event);
			}
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	private void addBanner() {
		bannerBtm = (RelativeLayout) findViewById(R.id.ads_btm);
        bannerBtm.removeAllViews();
        String s = MobclickAgent.getConfigParams(this, "banner_qh");
        if (bannerBtm != null && !TextUtils.isEmpty(s)) {
        }
    }


}
