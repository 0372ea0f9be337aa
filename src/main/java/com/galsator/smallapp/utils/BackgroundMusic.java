package com.galsator.smallapp.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The shared background music: one MediaPlayer for all screens, playing one track at a time from
 * the app's assets.
 */
public class BackgroundMusic {
	private static BackgroundMusic Instance;
	private Context mContext;
	private MediaPlayer mPlayer;
	private float mVolume = 1f;
	private boolean mPaused = false;

	private BackgroundMusic(Context context) {
		mContext = context.getApplicationContext();
	}

	public static BackgroundMusic getInstance(Context context) {
		if (Instance == null) {
			Instance = new BackgroundMusic(context);
		}
		return Instance;
	}

	/**
	 * Applies to the track that plays and to later ones.
	 */
	public void setBackgroundVolume(float volume) {
		mVolume = volume;
		if (mPlayer != null) {
			mPlayer.setVolume(volume, volume);
		}
	}

	/**
	 * Starts the asset file at path from its beginning, in place of what played.
	 */
	public void playBackgroundMusic(String path, boolean loop) {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		} else {
			mPlayer.reset();
		}
		mPaused = false;
		try {
			AssetFileDescriptor afd = mContext.getAssets().openFd(path);
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mPlayer.setLooping(loop);
			mPlayer.setVolume(mVolume, mVolume);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pauseBackgroundMusic() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			mPaused = true;
		}
	}

	public void resumeBackgroundMusic() {
		if (mPlayer != null && mPaused) {
			mPlayer.start();
			mPaused = false;
		}
	}

	public void stopBackgroundMusic() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.stop();
		}
		mPaused = false;
	}

	/**
	 * Releases the player; a later play makes a new one.
	 */
	public void end() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPaused = false;
	}
}
