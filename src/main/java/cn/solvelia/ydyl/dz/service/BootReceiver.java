/*
 * On any broadcast it receives, reads the service switch through ShareManager, passing true. When
 * the switch is on, it passes the message service's class name to AppInfoUtil.isServiceRunning.
 */
package cn.solvelia.ydyl.dz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ShareManager.getServiceSwitch(context, true)) {
			AppInfoUtil.isServiceRunning(context, "cn.solvelia.ydyl.dz.service.MessageService");
		}
	}

}
