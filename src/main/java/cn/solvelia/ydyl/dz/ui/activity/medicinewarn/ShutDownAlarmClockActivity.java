/*
 * Alarm screen that shows the medicine name from the medicname extra, the current HH:mm time and
 * the user's round avatar, and dismisses the reminder when the confirm view is tapped. The type
 * extra decides how: 1 only stops the app-wide MediaPlayer, while any other value, including the
 * default -1, also cancels notification id 0.
 */
package cn.solvelia.ydyl.dz.ui.activity.medicinewarn;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;
import cn.solvelia.ydyl.dz.util.solvelia.MyApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShutDownAlarmClockActivity extends BaseActivity {
	private TextView drugs_name, tv_time, bt_certain;
	private int type;
	private MediaPlayer mMediaPlayer;
	private NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shutdown_alarmclock);
		initWidget();
		initData();
	}

	private void initWidget() {
		drugs_name = (TextView) findViewById(R.id.drugs_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		bt_certain = (TextView) findViewById(R.id.bt_certain);

	}

	private void initData() {
		// 初始化头像
		refreshUserHead();
		Intent intent = getIntent();
		// -1 is the default when the extra is absent, so such launches take the branch that also
		// cancels the notification.
		type = intent.getIntExtra("type", -1);
		String drugs_names = intent.getStringExtra("medicname");
		// A missing or empty medicname extra falls back to a generic label.
		if (drugs_names != null && !drugs_names.equals("")) {
			drugs_name.setText(drugs_names);
		} else {
			drugs_name.setText("药");
		}
		// The time shown is when this screen is created, not a time carried by the intent.
		Date date = new Date(System.currentTimeMillis());
		DateFormat format = new SimpleDateFormat("HH:mm");
		String time = format.format(date);
		tv_time.setText(time);
		bt_certain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					if (MyApp.getInstance().getMediaPlayer() != null) {
						mMediaPlayer = MyApp.getInstance().getMediaPlayer();
						mMediaPlayer.stop();
					}
					finish();
				} else {
					notificationManager = (NotificationManager) mBaseActivity.getSystemService(NOTIFICATION_SERVICE);
					notificationManager.cancel(0);
					// 取消提醒的音乐
					if (MyApp.getInstance().getMediaPlayer() != null) {
						mMediaPlayer = MyApp.getInstance().getMediaPlayer();
						mMediaPlayer.stop();
					}
					finish();
				}

			}
		});
	}

	/**
	 * Sets the default avatar for the SN as the background first, so it shows until the round
	 * avatar loads from the token-protected URL.
	 */
	private void refreshUserHead() {
		DynamicImageView div = (DynamicImageView) findViewById(R.id.div_select_pics);
		div.setBackgroundResource(XxtUtil.getDefaultAvatarResid(GlobalManager.getSN(mBaseActivity)));
		String url = XxtUtil.getAvatarUrl(GlobalManager.getSN(mBaseActivity), true);
		addBroadcastView(div);
		div.setReload(true);
		div.setImageType(ImageTask.ImageType.ROUND);
		div.setNeedToken(true);
		div.requestImage(url);
	}
}
