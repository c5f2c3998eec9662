/*
 * Runs hold-to-talk voice recording on the rb_record view: the touch listener calls startRecord on
 * press and stopRecord on release or cancel. mFileName is the state the two share: it is non-null
 * only while a recording runs and holds a timestamped .amr path under the app's record directory.
 * stopRecord either passes the file and its length in whole seconds to the activity's sendRecord
 * or deletes it.
 */
package cn.solvelia.ydyl.dz.manager;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.message.SendMessageActivity;
import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.manager.MediaPlayerMachine;
import cn.solvelia.ydyl.dz.util.manager.RecordMachine;

/**
 * 会话页的按住说话：按下 rb_record 开始录音，松开发送（不足 1 秒的丢弃），手势取消时丢弃。
 */
public class RecordManager {

	/**
	 * Compared with whole seconds, so a press has to last at least 1000 ms to be sent.
	 */
	private static final int MIN_DURING = 1;// 秒

	private SendMessageActivity mActivity;
	private String mFileName;
	private long mStartTime;

	public RecordManager(SendMessageActivity activity) {
		mActivity = activity;
		View v = activity.findViewById(R.id.rb_record);
		if (v != null) {
			v.setOnTouchListener(mOnTouchListener);
		}
	}

	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startRecord();
				break;
			case MotionEvent.ACTION_UP:
				stopRecord(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				stopRecord(false);
				break;
			default:
				break;
			}
			// Returning true for every event, ACTION_DOWN included, keeps the gesture on this
			// view, so the later UP or CANCEL reaches this listener.
			return true;
		}
	};

	private void startRecord() {
		MediaPlayerMachine.stopMedia();
		mFileName = AppInfoUtil.getAppFilePath(mActivity) + UtilConstants.RECORD_FILE_DIR
				+ System.currentTimeMillis() + ".amr";
		try {
			RecordMachine.startRecording(mFileName);
			mStartTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			e.printStackTrace();
			// The name is cleared after a failed start, so the release that follows returns early
			// in stopRecord and does not stop recording a second time.
			RecordMachine.stopRecording();
			FileUtil.deleteFile(mFileName);
			mFileName = null;
		}
	}

	private void stopRecord(boolean send) {
		if (mFileName == null) {
			return;
		}
		RecordMachine.stopRecording();
		// Integer division truncates: 1999 ms gives 1 and is sent, while 999 ms gives 0 and is
		// deleted.
		int during = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
		if (send && during >= MIN_DURING && !FileUtil.isEmptyFile(mFileName)) {
			mActivity.sendRecord(mFileName, during);
		} else {
			FileUtil.deleteFile(mFileName);
		}
		mFileName = null;
	}
}
