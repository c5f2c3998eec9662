/*
 * Single callback that NormalHandler forwards each message to.
 */
package cn.solvelia.ydyl.dz.util.io;

import android.os.Message;

public interface HandlerCallback {
	void handleMessage(Message msg);
}
