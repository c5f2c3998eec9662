/*
 * Runs one step of a repeating medicine reminder. Each broadcast checks the reminder's end date,
 * re-arms itself for the next interval through scheduleAlarms, and starts the shared media player.
 * It then either opens ShutDownAlarmClockActivity directly or posts a notification that opens it.
 * scheduleAlarms sets a one-shot alarm, so the repetition is a chain in which each delivery
 * schedules the next; once the end date has passed, onReceive returns before rescheduling and the
 * chain stops.
 */
package cn.solvelia.ydyl.dz.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.ShutDownAlarmClockActivity;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.solvelia.MyApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver{
	private MediaPlayer mMediaPlayer;
	private NotificationManager notificationManager;
	private Context context;
	/* 下次再闹间隔时间(毫秒) 5分钟 */
	private static final int PERIOD = 1000 * 60 * 5;
	/**
	 * Grace period in milliseconds after the end date; at 0 the reminder keeps firing only while
	 * now is at or before the end date.
	 */
	private long time = 0;
	@Override
	public void onReceive(final Context context, Intent intent) {
		String enddate = intent.getStringExtra("enddate");
		String medicname = intent.getStringExtra("medicname");
		int aparttime = intent.getIntExtra("aparttime", -1);
		int alarmid = intent.getIntExtra("alarmid", 0);
		this.context=context;
		SimpleDateFormat fmt = new SimpleDateFormat();

		fmt.applyPattern("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		try {
			// The extra must match yyyy-MM-dd HH:mm:ss; a malformed value lands in the catch
			// below, which returns without re-arming, so that reminder stops.
			Date enddates = fmt.parse(enddate);

			// Example: end date 10:00:00 and an alarm at 10:00:05 give now - end = 5000, which is
			// above 0, so the method returns with no sound and no new alarm.
			if (now-enddates.getTime()<=time) {
			} else {
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		
		// Rescheduling comes before the sound and screen steps, so the next reminder is already
		// armed when they run.
		scheduleAlarms(context, alarmid, aparttime, enddate, medicname);

		if (MyApp.getInstance().getMediaPlayer() != null) {
			mMediaPlayer = MyApp.getInstance().getMediaPlayer();
			mMediaPlayer.start();
		}
		// In the foreground the activity is launched with type 1; otherwise a notification opens
		// the same activity with type 2.
		if (AppInfoUtil.isAppRunOnForeground(context)) {
			Intent intent2 = new Intent(context, ShutDownAlarmClockActivity.class);
			intent2.putExtra("medicname", medicname);
			intent2.putExtra("type", 1);
			// 后面这句的作用是启动时保持home键的作用
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
		} else {

			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// 通知提示消息
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			Intent m_Intent = new Intent(context, ShutDownAlarmClockActivity.class);
			m_Intent.putExtra("medicname", medicname);
			m_Intent.putExtra("type", 2);
			// With request code 0 and FLAG_UPDATE_CURRENT, every reminder reuses one PendingIntent
			// whose extras are replaced by the latest medicine name.
			PendingIntent m_PendingIntent = PendingIntent.getActivity(context, 0, m_Intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new Notification.Builder(context).setSmallIcon(notification.icon).setDefaults(notification.defaults)
					.setContentTitle(context.getString(R.string.app_name)).setContentText("您该吃药了").setContentIntent(m_PendingIntent).build();
			// The notification id is fixed at 0, so a newer reminder replaces one still shown.
			notificationManager.notify(0, notification);
		}

	}

	static void scheduleAlarms(Context ctxt, int alarmid, int aparttime, String enddate, String medicname) {
		AlarmManager mgr = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(ctxt, AlarmReceiver.class);
		i.putExtra("enddate", enddate);
		i.putExtra("medicname", medicname);
		i.putExtra("aparttime", aparttime);
		i.putExtra("alarmid", alarmid);
		// 每个提醒时间用自己的请求码(与设置、删除提醒时相同)，各提醒的重复闹钟不会合成一个
		PendingIntent pi = PendingIntent.getBroadcast(ctxt, alarmid, i, 0);

		// Cancelling the matching PendingIntent first drops any alarm still pending for this
		// alarmid, so only one stays queued per reminder.
		mgr.cancel(pi);
		// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device;
		// aparttime 3600000 fires one hour after this call. Alarms set this way do not survive a
		// reboot.
		mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + aparttime, pi);
	}
}
