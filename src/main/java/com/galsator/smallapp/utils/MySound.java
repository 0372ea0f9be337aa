/*
 * Handle to one sample in the shared MusicPool SoundPool, tracking its sound ID, the stream of its
 * latest play and a playing flag. The volume field is static, so the constructor and setVolumn
 * change it for every sound.
 */
package com.galsator.smallapp.utils;

import android.util.Log;

public class MySound {
	static public int volumn=0;

	int streamID=0;
	boolean isPlay = false;
	protected int ID=0;

	public MySound(int vol){
		volumn = vol;
	}

	public void stop() {
		isPlay = false;
		// Only the stream from the latest play() is paused.
		MusicPool.getInstance().soundPool.pause(streamID);
		Log.v("SoundID","StopID="+ID);
	}
	public void play(boolean force){
		// Without force, a repeat call is ignored until stop clears isPlay. Play uses priority 1,
		// no loop and rate 1.
		if(isPlay == false || force==true){
			isPlay = true;
			streamID = MusicPool.getInstance().soundPool.play(ID, volumn, volumn,
					1, 0, 1);// 播放音乐
		}
	}
	public void unLoad(){
		MusicPool.getInstance().soundPool.unload(ID);
	}
	public void setVolumn(int vol){
		volumn = vol;
	}
	public int getVolumn(){
		return volumn;
	}
}
