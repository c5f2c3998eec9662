/*
 * Listens for app-internal broadcasts whose action is the package name followed by a numeric code,
 * and turns each into a Message. The code goes to what, and the extras go to arg1, arg2 and obj.
 * The message is posted through a NormalHandler and then handed to the listener set with
 * setBroadcastListener. The receiver is registered in the constructor and stays registered until
 * onDestory.
 */
package cn.solvelia.ydyl.dz.util.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;

import cn.solvelia.ydyl.dz.util.io.HandlerCallback;
import cn.solvelia.ydyl.dz.util.io.NormalHandler;

public class BroadcastManager implements HandlerCallback{
	/**
	 * Action codes; getFullAction appends one of these to the package name to form the intent
	 * action string.
	 */
	public static final int ACTION_IMAGE_REQUEST = 1;
	public static final int ACTION_FILE_DOWNLOAD = 2;
	public static final int ACTION_HTTP_REQUEST = 3;
	public static final int ACTION_ACTIVATE_EXIT = 4;
	public static final int ACTION_LOGOUT = 5;
	public static final int ACTION_LAST_MESSAGE_CHANGED = 6;
	public static final int ACTION_AUDIO_PLAY_COMPLETE = 7;
	
	/**
	 * Extra keys read in onReceive; a missing int extra reads as 0 and a missing object as null.
	 */
	public static final String EXTRA_ARG1 = "extra_arg1";
	public static final String EXTRA_ARG2 = "extra_arg2";
	public static final String EXTRA_OBJECT = "extra_object";
	
	private Context mContext;
	private BroadcastListener mBroadcastListener;
	private NormalHandler<HandlerCallback> mHandler;

	public void setBroadcastListener(BroadcastListener broadcastListener) {
		this.mBroadcastListener = broadcastListener;
	}

	public BroadcastManager(Context context, int[] actions) {
		this.mContext = context;
		// A Handler built without a Looper binds to the constructing thread's Looper, so this
		// class must be created on a thread that has one, such as the main thread.
		mHandler = new NormalHandler<HandlerCallback>(this);
		
		IntentFilter mIntentFilter = new IntentFilter();
		for(int i = 0; i < actions.length; i++){
			mIntentFilter.addAction(getFullAction(context, actions[i]));
		}
		
		// From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts from
		// other apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(mBroadcastReceiver, mIntentFilter);
		}
	}

	public void onDestory() {
		// Must follow construction exactly once; unregistering a receiver that is no longer
		// registered makes unregisterReceiver throw IllegalArgumentException.
		mContext.unregisterReceiver(mBroadcastReceiver);
		mBroadcastListener = null;
	}
	
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reverses getFullAction: with package "p.q", the action "p.q7" becomes "7" and then
			// the int 7. A remainder that is not a number makes parseInt throw
			// NumberFormatException.
			String temp = intent.getAction().replaceFirst(context.getPackageName(), "");
			int action = Integer.parseInt(temp);
			
			Message msg = new Message();
			msg.what = action;
			msg.arg1 = intent.getIntExtra(EXTRA_ARG1, 0);
			msg.arg2 = intent.getIntExtra(EXTRA_ARG2, 0);
			msg.obj = intent.getSerializableExtra(EXTRA_OBJECT);
			// Posting rather than calling the listener directly runs it after onReceive returns,
			// on the handler's thread, and skips it if onDestory has cleared the listener in the
			// meantime.
			mHandler.sendMessage(msg);
		}
	};
	
	public static String getFullAction(Context context, int action){
		return new StringBuilder(context.getPackageName()).append(action).toString();
	}

	@Override
	public void handleMessage(Message msg) {
		if(mBroadcastListener != null){
			mBroadcastListener.notifyBroadcast(msg);
		}
	}
}
