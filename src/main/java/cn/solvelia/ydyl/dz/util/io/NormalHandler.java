/*
 * Handler that forwards each non-null message to a callback held only through a WeakReference. A
 * pending message therefore does not keep the callback alive, and once it has been collected,
 * messages are dropped silently.
 */
package cn.solvelia.ydyl.dz.util.io;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NormalHandler<T extends HandlerCallback> extends Handler{

	private WeakReference<T> mCallObect;
	
	public NormalHandler(T callObect){
		mCallObect = new WeakReference<T>(callObect);
	}
	
	@Override
	public void handleMessage(Message msg) {
		T callObect = mCallObect.get();
		if(callObect != null && msg != null){
			callObect.handleMessage(msg);
		}
	}
}
