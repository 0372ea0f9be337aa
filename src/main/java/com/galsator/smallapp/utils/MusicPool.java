/*
 * Lazily created singleton that owns one SoundPool (at most 4 simultaneous streams on the music
 * stream) and a stack of up to ten MySound objects. create loads an asset into the pool and pushes
 * the sound. releasePool stops and unloads every stacked sound, releases the pool and clears the
 * singleton, so the next getInstance builds a fresh pool. emptyPool only stops sounds and drops
 * the references.
 */
package com.galsator.smallapp.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

public class MusicPool {
	private static MusicPool Instance;
	private final int MaxNumOfSound=10;
	private MySound[] soundArr = new MySound[MaxNumOfSound];
	protected SoundPool soundPool;
	private int top=-1;
	
	private MusicPool(){
		Instance=this;
		soundPool=new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	}
	
	public static MusicPool getInstance(){
		if(Instance==null){
			Instance=new MusicPool();
		}
		return Instance;
	}
	
	public MySound create(Resources res,String filename){
		// Passing the current static volume back in leaves the shared volume unchanged.
		MySound self=new MySound(MySound.volumn);

		AssetFileDescriptor afd = null;
		try {
			afd = res.getAssets().openFd(filename);
			// If openFd throws, ID stays 0 and the sound is still pushed onto the stack.
			self.ID=MusicPool.getInstance().soundPool.load(afd,
					1);// 加载声音
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v("SoundID","SoundID="+self.ID);
		addSound(self);
			
		return self;
	}
	
	public void addSound(MySound sound){
		// top indexes the last stored sound. Only indices 0–9 exist, so an eleventh add without
		// emptying throws ArrayIndexOutOfBoundsException.
		top++;
		soundArr[top]=sound;
		if(top==MaxNumOfSound){
		}
	}
	public void releasePool(){
		while(top!=-1){
			soundArr[top].stop();
			soundArr[top].unLoad();
			top--;
		}
		soundPool.release();
		Instance=null;
	}
	public void emptyPool(){
		while(top!=-1){
			soundArr[top].stop();
			// Sounds are not unloaded here, so their samples stay loaded in the SoundPool.
			soundArr[top]=null;
			top--;
		}
	}
}
