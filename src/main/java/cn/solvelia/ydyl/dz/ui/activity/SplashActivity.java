/*
 * Splash screen that resets startup state, prepares local databases and then moves on after a
 * two-second delay. onCreate clears the stored hospital, starts push and saves its client id, and
 * starts a worker thread. That thread copies the bundled databases when needed and then calls
 * CheckUser. With no stored SN, CheckUser schedules SKIP directly. Otherwise it asks the server
 * whether this device still owns the login; the reply, handled as message 16, may log the user out
 * and then schedules SKIP. skip opens either the guide pages or the home screen and closes the
 * splash.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Message;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.UserStateEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeLogTag(SplashActivity.class);
	private static final int SKIP = 0x00000001;
	/**
	 * Two seconds, applied after the user check (or at once when there is no SN) rather than from
	 * launch.
	 */
	private static final long SKIP_DELAY_TIME = 2 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NormalUtil.setFullScreen(mBaseActivity);
		setContentView(R.layout.activity_splash);
		emptyService();
		OpenPush();
		// The warning shows only when both checks report no connection.
		if (!SystemInfoUtil.isNetworkAvailable(mBaseActivity) && !SystemInfoUtil.isWifiNetWork(mBaseActivity)) {
			NormalUtil.showToast(mBaseActivity, getString(R.string.unavailable_network));
		}
		checkDB();

		// 设置主界面需要重新获取消息
		ShareUtil.set_Need_GET_MESSAGE(mBaseActivity, true);
		// 取消闪烁通知
		NotificationManager notificationManager = (NotificationManager) mBaseActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears notification id 0; logout below clears id 1 instead.
		notificationManager.cancel(0);
	}

	
	
	private void CheckUser() {
		Log.i("TAG", "进入checkUser" + GlobalManager.getSN(mBaseActivity));
		
		// No SN means no stored login to verify, so the server call is skipped.
		if (StringUtil.isEmpty(GlobalManager.getSN(mBaseActivity))) {
			mHandler.sendEmptyMessageDelayed(SKIP, SKIP_DELAY_TIME);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Newsn", GlobalManager.getSN(mBaseActivity));
			map.put("Token", GlobalManager.getToken(mBaseActivity));
			map.put("phonecode", SystemInfoUtil.getDeviceId(mBaseActivity));
			// Runs on the database worker thread and starts yet another thread for the request;
			// the reply comes back tagged 16.
			new Thread(new BaseActivity.HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "CheckPhoneCode",	map, 16, 0,false)).start(); // 是否在其他手机登录过
		}
	}

	private void OpenPush() {
		PushManager.getInstance().initialize(this.getApplicationContext());
		PushManager.getInstance().turnOnPush(mBaseActivity);
		// The client id may not be ready right after initialize, in which case nothing is saved on
		// this launch.
		if (!(StringUtil.isEmpty(PushManager.getInstance().getClientid(mBaseActivity)))) {
			// 保存获取到的cid
			ShareUtil.setCID(mBaseActivity, PushManager.getInstance().getClientid(mBaseActivity));

		} else {
			Log.i("TAG", "cid 获取失败");
		}

	}
	
	/**
	* 清除选中医院信息
	*/
	private void emptyService() {
		// Blank code, name and level overwrite any hospital chosen in a previous session.
		LineCallNumberHospitalEntity item = new LineCallNumberHospitalEntity();
		item.setYljgdm("");
		item.setYljgmc("");
		item.setHospitallevel("");
		ShareUtil.setServerHospital(this, item);
	}

	/**
	* 检测db
	*/
	private void checkDB() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean dbExist = checkDataBase();
				// 数据库不存在或首次启动时从 raw 资源复制数据库文件
				if (!dbExist || ShareManager.isFirstStart(mBaseActivity)) {
					try {
						copyDataBase();
					} catch (IOException e) {

						// An Error thrown here escapes run(), so CheckUser is never reached on
						// this path.
						throw new Error("Error copying database");
					}
				}
				CheckUser();
			}
		}).start();
	}
	
	/**
	* 注销登录
	*/
	private void doLoginOut() {
		// Tears down the shared HTTP, download and global managers, then clears the saved account.
		HttpManager.destory();
		FileDownloadManager.destory();
		GlobalManager.destory();

		ShareManager.setAccount(mBaseActivity, "");

		// 清空所有推送标记
		SharedPreferences promptPre = getSharedPreferences("prompt_flag", 0);
		SharedPreferences.Editor mEd = promptPre.edit();
		// Removes the push prompt flags stored under keys "1", "2" and "3" in the prompt_flag
		// preferences.
		mEd.remove("3");
		mEd.remove("1");
		mEd.remove("2");
		mEd.commit();
		// 取消闪烁通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
	}

	@Override
	public void onBackPressed() {
		// Drops a pending SKIP so backing out does not launch the next screen afterwards.
		mHandler.removeMessages(SKIP);
		super.onBackPressed();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 16: {
				//接受到的数据返回给msg.data
				String result = msg.getData().getString("result");
	
				//解析data数据
				JSONObject retObj = JSON.parseObject(result);
				//先判断是否返回成功
				if (retObj.getBooleanValue("success")) {
					//解析data数据
					UserStateEntity entity = JSON.parseObject(retObj.getString("data"), UserStateEntity.class);
					/**
					* 查看是否挤掉线 false 重新登录
					*/
					if (entity.getState().equals("false")) {
							// A state of "false" means the session was displaced, so local login
							// data is wiped before moving on.
							doLoginOut();
					}
				}
				// Runs whether the call succeeded or the user was logged out, so the splash always
				// advances once a reply arrives.
				mHandler.sendEmptyMessageDelayed(SKIP, SKIP_DELAY_TIME);
			}
			break;
			case SKIP:
				skip();
			break;
		}
	}

	private void skip() {
		// First start goes to the guide pages; other launches go to the home screen, flagged with
		// "first" set to true.
		if (ShareManager.isFirstStart(mBaseActivity)) {
			Intent intent = new Intent(mBaseActivity, BootPagerActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mBaseActivity, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("first", true);
			startActivity(intent);
		}
		finish();
	}

	public boolean checkDataBase() {
		// Used only as an existence probe: opening fails with SQLiteException when ydyl.db is
		// missing or unreadable, leaving null.
		SQLiteDatabase checkDB = null;
		try {
			String myPath = getDatabasePath("ydyl.db").getPath();
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			// Closed at once because only the success of the open matters.
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	public void copyDataBase() throws IOException {

		// Three bundled raw resources are copied into same-named files in the app's database
		// directory.
		String databaseFilenames1 = getDatabasePath("ydyl.db").getPath();
		String databaseFilenames2 = getDatabasePath("zytzbs.db").getPath();
		String databaseFilenames3 = getDatabasePath("procity.db").getPath();
		File dir = getDatabasePath("ydyl.db").getParentFile();
		if (!dir.exists()) {// 判断文件目录是否存在
			dir.mkdir();
		} else {
			dir.delete();
			dir.mkdir();
		}

		FileOutputStream os = null;
		try {
			os = new FileOutputStream(databaseFilenames1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		InputStream is = getResources().openRawResource(R.raw.ydyl);
		// Copies in 8 KB chunks until read returns zero or less at end of stream.
		byte[] buffer = new byte[8192];
		int count = 0;

		try {
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				os.flush();
			}
		} catch (IOException e) {}
		try {
			os = new FileOutputStream(databaseFilenames2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		is = getResources().openRawResource(R.raw.zytzbs);
		buffer = new byte[8192];
		count = 0;

		try {
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				os.flush();
			}
		} catch (IOException e) {}

		try {
			os = new FileOutputStream(databaseFilenames3);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		is = getResources().openRawResource(R.raw.procity);
		buffer = new byte[8192];
		count = 0;

		try {
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				os.flush();
			}
		} catch (IOException e) {}
		try {
			is.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
