/*
 * Decides what the constitution entry point shows from the latest result stored on the server for
 * the current person. check sends the token and SN on a background thread, and the reply comes
 * back through handleMessage as what 1. If the reply holds at least one result,
 * ConstitutionResultActivity opens with the first one. Otherwise the intro layout is shown, and
 * initData makes sure the local question database file exists by copying it from a raw resource on
 * a worker thread. Only after that are the buttons bound, on the UI thread. Both exits go back to
 * HomeActivity on tab 2.
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.model.ConstitutionModel;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstitutionMainActivity extends BaseActivity {
	private static final String TAG = LogUtil
			.makeLogTag(ConstitutionMainActivity.class);
	private Button btn_back;
	private Button btn_constitution_begin;
	public static String dbName = "zytzbs.db";
	// 数据库存放位置
	private static String DATABASE_PATH = "/data/data/cn.solvelia.shmh.dz/databases/";
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.btn_back:
				// CLEAR_TOP with tab_num 2 returns to an existing HomeActivity on that tab rather
				// than stacking a new one.
				intent = new Intent(ConstitutionMainActivity.this,
						HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tab_num", 2);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_constitution_begin:
				// 跳转到答题
				intent = new Intent(ConstitutionMainActivity.this,
						ConstitutionQuestionnaireActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No layout is set here. setContentView happens only when getconstitution has no result
		// to open.
		check();
	}

	private void check() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", GlobalManager.getToken(mBaseActivity));
		map.put("sn", getCurrentPersonEntity().getSN());

		// The 1 passed here matches the what that handleMessage routes to getconstitution.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN
				+ "SelectMaxTimeMedConstitution", map, 1, 0, false)).start();
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			getconstitution(msg);
			break;
		}
	}

	private void getconstitution(Message msg) {
		dismissLoadingView();
		// The reply is read from the "result" entry of the message data and parsed as JSON. Only
		// "success" and "data" are used.
		String result = msg.getData().get("result").toString();
		JSONObject json = JSONObject.parseObject(result);
		List<ConstitutionModel> constitution = json.getBooleanValue("success") ? JSONObject.parseArray(
				json.getString("data"), ConstitutionModel.class) : null;
		// Only the first entry is passed on, with forward "yes". A failure, or a success with no
		// entries, shows the intro.
		if (constitution != null && constitution.size() > 0) {
			Intent intent = new Intent(mBaseActivity,
					ConstitutionResultActivity.class);
			intent.putExtra("forward", "yes");
			intent.putExtra("result", constitution.get(0).getResult());
			intent.putExtra("category", constitution.get(0).getMain());
			// This activity is not finished here and has no content view, so it stays below the
			// result screen.
			startActivity(intent);

		} else {
			setContentView(R.layout.activity_constitution_main);
			initData();
		}
	}

	// 数据库不存在时从raw资源复制
	private void initData() {
		showLoadingView();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The file check and the copy run off the UI thread because copying a raw resource
				// is file I/O.
				boolean dbExist = checkDataBase();// 判断数据库是否存在
				if (!dbExist) {
					try {
						copyDataBase();// 复制数据库到系统目录
					} catch (IOException e) {
						// An IOException becomes an Error on the worker thread. The thread then
						// ends before posting initWidget, so the buttons are not bound.
						throw new Error("Error copying database");
					}
				}
				// The views are set up back on the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initWidget();
						dismissLoadingView();
					}
				});
			}
		}).start();

	}

	/**
	 * Reports whether the database file can be opened read-only. A SQLiteException, for example
	 * from a missing file, leaves checkDB null and gives false. A successful open is closed at
	 * once, since only its presence is tested.
	 */
	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String MTATABASE_PATH = getDatabasePath(dbName).getPath();
			checkDB = SQLiteDatabase.openDatabase(MTATABASE_PATH, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

	public void copyDataBase() throws IOException {
		// getDatabasePath resolves dbName inside the app's own database directory, and the copy is
		// written there.
		String databaseFilenames = getDatabasePath(dbName).getPath();
		File dir = getDatabasePath(dbName).getParentFile();
		// mkdir creates only the last directory level, which is enough when only the databases
		// folder is missing.
		if (!dir.exists()) // 判断文件夹是否存在，不存在就新建
			dir.mkdir();
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(databaseFilenames);// 得到数据库文件的写入流
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		InputStream is = this.getResources().openRawResource(R.raw.zytzbs);
		byte[] buffer = new byte[8192];
		int count = 0;
		try {
			// Copies in chunks of 8192 bytes until read returns -1 at the end of the resource. The
			// output is flushed after every chunk.
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				os.flush();
			}
		} catch (IOException e) {

		}
		try {
			is.close();
			os.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Runs only after the intro layout has been set in getconstitution, because findViewById needs
	 * those views.
	 */
	private void initWidget() {

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		btn_constitution_begin = (Button) findViewById(R.id.btn_constitution_begin);
		btn_constitution_begin.setOnClickListener(mOnClickListener);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Behaves the same as btn_back. super is not called for the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("tab_num", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}
