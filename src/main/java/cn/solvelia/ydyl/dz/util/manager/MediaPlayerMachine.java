/*
 * Plays one audio file at a time through a single lazily created MediaPlayer held in a static
 * instance. Static play, pause, resume and stop calls drive that player. A screen-dim wake lock is
 * taken while sound plays and released on pause, stop or completion. When playback finishes, an
 * ACTION_AUDIO_PLAY_COMPLETE broadcast is sent, which a BroadcastManager listening for that code
 * turns into a message.
 */
package cn.solvelia.ydyl.dz.util.manager;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class MediaPlayerMachine {
	private static MediaPlayerMachine mInstance;
	private MediaPlayer mMediaPlayer;
	private Context mContext;
	/**
	 * True only between pauseMedia and the next resumeMedia or stopMedia, so resume restarts only
	 * paused audio.
	 */
	private boolean mPause;
	private PowerManager.WakeLock mWakeLock;
	
	private MediaPlayerMachine(Context context){
		mMediaPlayer = new MediaPlayer();
		mContext = context;
	}
	
	/**
	 * Only the first context passed is kept; it is later used to send the completion broadcast and
	 * to get the power service.
	 */
	public static synchronized MediaPlayerMachine getInstance(Context context){
		if(mInstance == null){
			mInstance = new MediaPlayerMachine(context);
		}
		
		return mInstance;
	}
	
	public static void playMedia(Context context, String path){
		getInstance(context);
		try{
			if(mInstance.mMediaPlayer.isPlaying()){
				mInstance.mMediaPlayer.stop();
			}
			mInstance.mMediaPlayer.setOnCompletionListener(mInstance.mOnCompletionListener);
			// reset returns the player to the idle state, so a new data source can be set whether
			// it was stopped, finished or never used.
			mInstance.mMediaPlayer.reset();
			File file = new File(path);
			FileInputStream fis = getFileInputStream(file);
			try {
				mInstance.mMediaPlayer.setDataSource(fis.getFD());
			} finally {
				// The stream is closed whether or not setDataSource succeeds.
				fis.close();
			}
			// prepare runs synchronously on the calling thread before start.
			mInstance.mMediaPlayer.prepare();
			mInstance.mMediaPlayer.start();
			acquireWakeLock();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static FileInputStream getFileInputStream(File file) throws FileNotFoundException{
		return new FileInputStream(file);
	}
	
	public static void resumeMedia(){
		if(mInstance != null && mInstance.mPause){
			mInstance.mPause = false;
			mInstance.mMediaPlayer.start();
			acquireWakeLock();
		}
	}
	
	public static void pauseMedia(){
		if(mInstance != null && mInstance.mMediaPlayer.isPlaying()){
			mInstance.mMediaPlayer.pause();
			mInstance.mPause = true;
			releaseWakeLock();
		}
	}
	
	public static void stopMedia(){
		if(mInstance != null){
			mInstance.mMediaPlayer.stop();
			mInstance.mPause = false;
			releaseWakeLock();
		}
	}
	
	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// The intent carries no extras, so a BroadcastManager listener sees what=7, arg1=0,
			// arg2=0 and obj=null.
			Intent intent = new Intent(BroadcastManager.getFullAction(mContext, BroadcastManager.ACTION_AUDIO_PLAY_COMPLETE));
			mContext.sendBroadcast(intent);
			releaseWakeLock();
		}
	};
	
	private static void acquireWakeLock() { 
        // A lock is created only when none is held, so repeated play or resume calls hold one lock
        // rather than stacking acquires.
        if (mInstance.mWakeLock == null) { 
          PowerManager pm = (PowerManager)mInstance.mContext.getSystemService(Context.POWER_SERVICE); 
          mInstance.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Lock");
          mInstance.mWakeLock.acquire(); 
        } 
	} 

	 
	private static void releaseWakeLock() { 
        if (mInstance.mWakeLock != null && mInstance.mWakeLock.isHeld()) { 
          mInstance.mWakeLock.release(); 
          // Nulling the field lets the next acquireWakeLock create a fresh lock.
          mInstance.mWakeLock = null; 
        } 
	} 
}
