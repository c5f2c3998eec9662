/*
 * Receives each app broadcast that BroadcastManager has turned into a Message.
 */
package cn.solvelia.ydyl.dz.util.manager;

import android.os.Message;

public interface BroadcastListener {
	void notifyBroadcast(Message msg);
}
