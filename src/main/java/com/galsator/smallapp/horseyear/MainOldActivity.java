/*
 * Runs a timed coin-matching round. A copper, silver or gold coin is shown at random, and the
 * player taps the 20, 50 or 100 button that matches it. The Handler's message codes drive the
 * game: a ready/go lead-in, a one-second countdown, coins spawned one after another through the
 * coin animation's end, and a delayed hand-off of the final score to ResultActivity. The lifecycle
 * callbacks share the mPause and mResult flags with the handler to freeze the countdown, to keep
 * or pause the music, and to decide whether onResume starts a fresh round.
 */
package com.galsator.smallapp.horseyear;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class MainOldActivity extends Activity implements View.OnClickListener {

	private Typeface typeFace;
	private Tencent mTencent;
	private RelativeLayout bannerBtm;// adview
	/**
	 * Message code that clears mClickBack; its value lies outside the game's codes, so
	 * removeMessages on it touches nothing else.
	 */
	private final int DOUBLE_BACK = 201;
	private MusicPool mMusicGame;
	private MySound mRight, mWrong, mTimeS, mLast;
	/**
	 * Shared-preference key; a stored 0 means the guide has not yet been shown.
	 */
	private static String FLAG_INIT_GUIDE = "first game";

	// Animations
	private Animation mScoreFade, mTimeFade, mCoinOut;

	// Views
	private TextView mTime, mScore;
	private View mCoins;
	private View mChanger, mChangerBg, mTimeAdd, mReady, mGuider, mKnow;
	private View mGold, mSilver, mCopper;
	private View mBtn20, mBtn50, mBtn100;

	// Datas
	private int mReTime, mAddTime, mCurNum, mTotalScore;
	/**
	 * Seconds on the clock at the start of each round.
	 */
	private final int GAME_LIMIT_TIME = 30;
	/**
	 * Gates coin clicks and coin spawning: it is true only between the go signal and the clock
	 * reaching zero.
	 */
	private boolean mClickable = false;
	/**
	 * Set in onPause and cleared at the end of onResume; while it is set, the countdown waits
	 * instead of ticking.
	 */
	private boolean mPause = false;
	private boolean mResult = false;// do not stop background music
	private BackgroundMusic mMusicBg;

	// handler
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The codes form one chain: 2 waits 700 ms and sends 0, which shows go; 0 waits 300 ms
			// and sends 5, which starts play and the one-second countdown 4; at zero, 4 waits 2 s
			// and sends 6, which opens the result screen.
			switch (msg.what) {
			case 0:
				mHandler.sendEmptyMessageDelayed(5, 300);
				mReady.setBackgroundResource(R.drawable.ic_go);
				break;

			case 1: // getcoin
				if (mClickable) {
					getRandomCoin(msg.arg1);
					mScore.setText(mTotalScore + "");
					mChanger.clearAnimation();
					// Drops a pending hide left from the previous score flash, so the new flash
					// stays visible for its full animation.
					mHandler.removeMessages(88);
					mChangerBg.setVisibility(View.VISIBLE);
					mChanger.startAnimation(mScoreFade);
				}
				break;

			case 2:// ready to begin
				mHandler.sendEmptyMessageDelayed(0, 700);
				break;

			case 4:// game:countdown time
				// Clears any queued tick, so only one countdown chain runs even if code 4 was
				// posted twice.
				removeMessages(4);
				if (mPause) {
					// While paused, this polls again in 300 ms without spending a second.
					mHandler.sendEmptyMessageDelayed(4, 300);
				} else {
					mReTime--;
					mTime.setText(mReTime + "s");
					if (mReTime > 0) {
						// At ten seconds left, the last-seconds sound starts; a time bonus that
						// lifts the clock above 10 stops it again.
						if (mReTime == 10)
							mLast.play(true);
						sendEmptyMessageDelayed(4, 1000);
					} else {
						mLast.stop();
						// game over
						mClickable = false;
						removeMessages(4);
						// No further coins are spawned after time runs out; mClickable being false
						// also blocks any spawn already queued.
						removeMessages(89);
						sendEmptyMessageDelayed(6, 2000);
					}
				}
				break;

			case 5:// set click for three button;random coin
				mClickable = true;
				getRandomCoin(-1);
				mMusicBg.playBackgroundMusic("music/playing.mp3", true);
				mHandler.sendEmptyMessageDelayed(4, 1000);
				mReady.setVisibility(View.INVISIBLE);
				break;

			case 6:
				// Marks the result phase, so onPause keeps result.wav playing and the next
				// onResume starts a fresh round.
				mResult = true;
				mMusicBg.playBackgroundMusic("music/result.wav", false);
				Intent intent = new Intent(MainOldActivity.this,
						ResultActivity.class);
				intent.putExtra(RankTools.Flag_Result_Score, mTotalScore);
				// Request code 9008 is matched in onActivityResult.
				startActivityForResult(intent, 9008);
				break;

			case 88:
				mChangerBg.setVisibility(View.INVISIBLE);
				break;

			case 89:// next coin
				if (mClickable) {
					getRandomCoin(-1);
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

	/**
	 * Loads the font, the sounds with their volumes, and the views, then wires the animation
	 * listeners. The coin-out listener is what keeps coins coming, since each finished fall
	 * schedules the next spawn.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		UmengUpdateAgent.update(this);

		// typeface
		typeFace = Typeface.createFromAsset(getAssets(), "texttype.otf");

		// music
		mMusicBg = BackgroundMusic.getInstance(this);
		mMusicBg.setBackgroundVolume(6);

		mMusicGame = MusicPool.getInstance();
		mRight = mMusicGame.create(getResources(), "music/right.wav");
		mWrong = mMusicGame.create(getResources(), "music/wrong.wav");
		mTimeS = mMusicGame.create(getResources(), "music/add_time.wav");
		mLast = mMusicGame.create(getResources(), "music/last_10.mp3");
		mLast.setVolumn(9);
		mRight.setVolumn(13);
		mWrong.setVolumn(18);
		mTimeS.setVolumn(10);

		// tencent
		mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",
				this.getApplicationContext());

		initViews();

		addBanner();

		// animations
		mCoinOut = AnimationUtils.loadAnimation(MainOldActivity.this,
				R.anim.move_bottom_out);
		mScoreFade = AnimationUtils.loadAnimation(this, R.anim.move_up_fade);
		mTimeFade = AnimationUtils.loadAnimation(this, R.anim.scale_up_fade);
		mCoinOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Replaces any queued spawn with one 100 ms out; message 89 spawns a coin only
				// while mClickable is true.
				mHandler.removeMessages(89);
				mHandler.sendEmptyMessageDelayed(89, 100);
				mGold.setVisibility(View.INVISIBLE);
				mSilver.setVisibility(View.INVISIBLE);
				mCopper.setVisibility(View.INVISIBLE);

			}
		});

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
				if (mChanger != null) {
					// Hides the score badge background 200 ms after the flash ends, unless another
					// click cancels the hide first.
					mHandler.removeMessages(88);
					mHandler.sendEmptyMessageDelayed(88, 200);
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMusicBg != null) {
		}
		mMusicGame.emptyPool();
		// Drops every delayed game message, so none of them runs against a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Returning from a pause mid-round only resumes the music; a first start or a return from
		// the result screen resets the round.
		if (mPause && !mResult) {
			mMusicBg.resumeBackgroundMusic();
		} else {
			// first load game data
			mResult = false;
			mReTime = GAME_LIMIT_TIME;
			mAddTime = 1;
			mTotalScore = 0;
			mScore.setText("0");
			mScore.setText("0");
			mTime.setText(mReTime + "");
			mCoins.setVisibility(View.INVISIBLE);
			mReady.setVisibility(View.VISIBLE);
			// The guide is shown once: the flag is saved as 1 right away, and the round starts
			// only after the guide button is tapped.
			int init = Tools.getSprInt(this, FLAG_INIT_GUIDE, 0);
			if (init == 0) {
				Tools.saveSprInt(this, FLAG_INIT_GUIDE, 1);
				// show guider
				mGuider.setVisibility(View.VISIBLE);
				mKnow.setOnClickListener(this);
			} else {
				mMusicBg.playBackgroundMusic("music/ready.wav", false);
				// start game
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
		// During the result phase, the result music is left playing.
		if (!mResult) {
			mMusicBg.pauseBackgroundMusic();
		}

		mReady.setVisibility(View.INVISIBLE);
		mLast.stop();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Resets the image that message 0 switched to go, ready for the next lead-in.
		mReady.setBackgroundResource(R.drawable.ic_ready);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mTencent.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the result screen closes this activity as well.
		if (requestCode == 9008 && resultCode == 1) {
			// finish for result;
			finish();
		}
	}

	@Override
	public void onClick(View view) {

		// Coin buttons post code 1 with arg1 set to 0, 1 or 2, matching mCurNum's copper, silver
		// and gold; going through the handler lets mClickable be checked there.
		switch (view.getId()) {
		case R.id.btn_coin_20:// small
			mHandler.obtainMessage(1, 0, 0).sendToTarget();
			break;
		case R.id.btn_coin_50: // middle
			mHandler.obtainMessage(1, 1, 0).sendToTarget();
			break;
		case R.id.btn_coin_100: // big
			mHandler.obtainMessage(1, 2, 0).sendToTarget();
			break;

		case R.id.btn_guider:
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
	 * @param select
	 *            non-negative is the clicked coin; negative pops up a new coin
	 */
	private void getRandomCoin(int select) {
		// A click scores against the last spawned coin. The matching button adds its value, and
		// any other button subtracts its own value; for example, pressing 100 on a copper coin
		// costs 100.
		if (select >= 0) {// on click select
			mCoins.setVisibility(View.INVISIBLE);
			switch (select) {
			case 1:// 50
				if (mCurNum == select) {
					mTotalScore += 50;
					mChanger.setBackgroundResource(R.drawable.ic_add_50);
					mRight.play(true);
				} else {
					mTotalScore -= 50;
					mChanger.setBackgroundResource(R.drawable.ic_can_50);
					mWrong.play(true);
				}
				break;
			case 2:// 100
				if (mCurNum == select) {
					mTotalScore += 100;
					mChanger.setBackgroundResource(R.drawable.ic_add_100);
					mRight.play(true);
				} else {
					mTotalScore -= 100;
					mChanger.setBackgroundResource(R.drawable.ic_can_100);
					mWrong.play(true);
				}
				break;
			// A select of 0, and any value other than 1 or 2, is scored as the 20 button.
			default:// 0
				if (mCurNum == select) {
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

			// Bonus thresholds climb in steps of 2000: with mAddTime at 1, reaching 2000 adds 5 s
			// and moves the next bonus to 4000. A single click grants at most one bonus.
			if (mTotalScore >= 2000 * mAddTime) {
				mAddTime++;
				mReTime += 5;
				mTime.setText(mReTime + "s");
				mTimeAdd.startAnimation(mTimeFade);
				mTimeAdd.setVisibility(View.VISIBLE);
				mTimeS.play(true);
				if (mReTime > 10)
					mLast.stop();
			}

		} else {
			mCoins.setVisibility(View.VISIBLE);
			// Picks 0, 1 or 2 (copper, silver, gold) and starts the fall animation, whose end
			// hides the coins and schedules the next spawn.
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

			default:
				break;
			}
			// Cancels any queued spawn, so that only the end of this animation schedules the next
			// coin.
			mHandler.removeMessages(89);
			mCoins.startAnimation(mCoinOut);
		}

	}

	/**
	 * Set by the first back press and cleared by DOUBLE_BACK 2 s later; a second press within that
	 * window leaves for LightActivity.
	 */
	private boolean mClickBack = false;// click twice to exit

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the first back press consumes it, so the activity stays open.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mClickBack) {
				Intent intent = new Intent(this, LightActivity.class);
				startActivity(intent);
				finish();
				result = super.onKeyDown(keyCode, event);
			} else {
				mClickBack = true;
				mHandler.removeMessages(DOUBLE_BACK);
				mHandler.sendEmptyMessageDelayed(DOUBLE_BACK, 2000);
				Toast.makeText(this, R.string.text_main_back, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void addBanner() {
		bannerBtm = (RelativeLayout) findViewById(R.id.ads_btm);

		bannerBtm.removeAllViews();

		String bannerConfig = MobclickAgent.getConfigParams(this, "banner_qh");
		if (bannerBtm != null && !TextUtils.isEmpty(bannerConfig)) {
		}
	}

}
