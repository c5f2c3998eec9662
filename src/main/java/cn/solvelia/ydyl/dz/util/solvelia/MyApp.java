/*
 * The process-wide Application object: onCreate starts the map SDK and the crash/log handler, and
 * it publishes itself through getInstance. Its fields hold session data that screens share through
 * plain getters and setters. showDialog shows an "account logged in elsewhere" prompt, and its
 * button runs doLoginOut, which tears down the managers, clears the stored account and prompt
 * flags, cancels notification 1 and opens the login screen. getMediaPlayer lazily creates a player
 * for the default ringtone.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.account.LoginActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CommonDialog;
import cn.solvelia.ydyl.dz.util.android.AppLogHandler;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;

import java.util.List;

public class MyApp extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null until the platform has run onCreate.
	 */
	private static MyApp mInstance = null;

	/**
	 * Holds only the most recent dialog from showDialog; doLoginOut and the button listener
	 * dismiss it through this field.
	 */
	private CommonDialog Dialog;

	private Long wsyyhm;// 便民挂号预约流水号

	private String yyrq;// 便民挂号预约日期

	private String hosname;// 医院的名称

	private String appointUrl;

	private String orgcode;

	private String hoscode;

	private String hospitalname;// 医院的名称

	private String jsonHospital;

	private String xsmc;// 西医项目名称

	private String ymmx;// 中医处方明细

	private String ymjg;// 中医病历与处方的内容

	private String ymmcs;// 中医病历的名称

	private String ymbms;// 中医病历的编号

	private String myState = null;

	public boolean m_bKeyRight = true;

	private String yydm;

	private String yfsb;

	private String zcs;// 保存自己的录入的症候

	private boolean payflag;// 判断是否支付

	private double jzfy;// 保存总的就诊费用

	private boolean isLogin = false;// 保存登录状态

	// 是否处于p2p对话状态
	private boolean isP2P = false;

	private String zpids;// 执证医生的id

	private String tysid;// 保存体温上传的产生的tysid

	private String querytime;

	private int len;// 保存输入的字数

	/**
	 * Starts as null; the setter stores the caller's list and the getter returns that same
	 * reference.
	 */
	private List<String> itemids = null;// 保存处方id
	public BMapManager mBMapManager = null;

	public static final String strKey = "YOUR_BAIDU_MAP_KEY";

	private MediaPlayer mediaPlayer;

	private PopupWindow popupWindow;

	@Override
	public void onCreate() {
		super.onCreate();
		// The map SDK is initialized before mInstance is set and before the log handler starts.
		SDKInitializer.initialize(this);

		setState("Welcome!");
		mInstance = this;
		/* 错误处理器 */
		AppLogHandler appLogHandler = AppLogHandler.getInstance();
		// The handler is given the application context, which lives as long as the process.
		appLogHandler.init(getApplicationContext());

	}

	/**
	 * A player is created only in normal ringer mode with a default ringtone set. In silent or
	 * vibrate mode, or with no ringtone, the field becomes null, so callers of getMediaPlayer must
	 * handle null.
	 */
	private void initMediaPlayer() {
		// 得到当前手机的铃声模式,声音或者震动
		AudioManager audioService = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
				&& RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),
						RingtoneManager.TYPE_RINGTONE) != null) {
			mediaPlayer = MediaPlayer.create(getApplicationContext(), RingtoneManager
					.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE));
		} else {
			mediaPlayer = null;
		}

	}

	// 统一的，异地登录对话框
	public void showDialog(Context context) {
		// The dialog is built with the given context, which must be able to host a window; if show
		// throws, the exception is caught and the dialog is dismissed.
		CommonDialog.Builder buildernew = new CommonDialog.Builder(context);
		buildernew.setTitle(R.string.msg_alert_title);
		TextView contentView = new TextView(context);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.setText("您的账户已在别处登录");
		buildernew.setContentView(contentView);
		buildernew.setPositiveButton("登陆", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doLoginOut(getApplicationContext());
				Dialog.dismiss();
			}
		});
		// Overwrites the field each call, so only the latest dialog can be dismissed through it.
		Dialog = buildernew.create();
		try {
			Dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Dialog.dismiss();
		}
	}

	/**
	 * Steps run in this order: dismiss the dialog, tear down the network, download and global
	 * managers, clear the saved account, remove prompt keys "1", "2" and "3", cancel notification
	 * id 1, then start LoginActivity with onlyLogin=true.
	 */
	private void doLoginOut(Context context) {
		if (Dialog != null) {
			Dialog.dismiss();
		}
		HttpManager.destory();
		FileDownloadManager.destory();
		GlobalManager.destory();
		ShareManager.setAccount(context, "");
		// Mode 0 is private mode.
		SharedPreferences promptPre = getSharedPreferences("prompt_flag", 0);
		SharedPreferences.Editor editor = promptPre.edit();
		editor.remove("3");
		editor.remove("1");
		editor.remove("2");
		// commit writes synchronously, so the flags are gone before the login screen starts.
		editor.commit();

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("onlyLogin", true);
		// Required because the context passed in is the application context, and starting an
		// activity from outside an activity needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * With no player yet, one is created. A player that exists but is not playing is released and
	 * re-created, so idle calls always get a fresh one. A playing player is returned as is. The
	 * result can be null.
	 */
	public MediaPlayer getMediaPlayer() {
		if (mediaPlayer == null) {
			initMediaPlayer();
		} else if (!mediaPlayer.isPlaying()) {
			mediaPlayer.release();
			initMediaPlayer();
		}
		return mediaPlayer;
	}

	/**
	 * Replaces the held player; the next getMediaPlayer call releases it if it is not playing.
	 */
	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public String getJsonHospital() {
		return jsonHospital;
	}

	public CommonDialog getDialog() {
		return Dialog;
	}

	public void setDialog(CommonDialog Dialog) {
		this.Dialog = Dialog;
	}

	public void setJsonHospital(String jsonHospital) {
		this.jsonHospital = jsonHospital;
	}

	public String getAppointUrl() {
		return appointUrl;
	}

	public void setAppointUrl(String appointUrl) {
		this.appointUrl = appointUrl;
	}

	public String getHosname() {
		return hosname;
	}

	public void setHosname(String hosname) {
		this.hosname = hosname;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getHoscode() {
		return hoscode;
	}

	public void setHoscode(String hoscode) {
		this.hoscode = hoscode;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isP2P() {
		return isP2P;
	}

	public void setP2P(boolean isP2P) {
		this.isP2P = isP2P;
	}

	public String getZpids() {
		return zpids;
	}

	public void setZpids(String zpids) {
		this.zpids = zpids;
	}

	public String getTysid() {
		return tysid;
	}

	public void setTysid(String tysid) {
		this.tysid = tysid;
	}

	public String getYmjg() {
		return ymjg;
	}

	public void setYmjg(String ymjg) {
		this.ymjg = ymjg;
	}

	public String getXsmc() {
		return xsmc;
	}

	public void setXsmc(String xsmc) {
		this.xsmc = xsmc;
	}

	public String getYmmx() {
		return ymmx;
	}

	public void setYmmx(String ymmx) {
		this.ymmx = ymmx;
	}

	public double getJzfy() {
		return jzfy;
	}

	public void setJzfy(double jzfy) {
		this.jzfy = jzfy;
	}

	public boolean isPayflag() {
		return payflag;
	}

	public void setPayflag(boolean payflag) {
		this.payflag = payflag;
	}

	public String getZcs() {
		return zcs;
	}

	public void setZcs(String zcs) {
		this.zcs = zcs;
	}

	public String getYmbms() {
		return ymbms;
	}

	public void setYmbms(String ymbms) {
		this.ymbms = ymbms;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getQuerytime() {
		return querytime;
	}

	public void setQuerytime(String querytime) {
		this.querytime = querytime;
	}

	public String getYyrq() {
		return yyrq;
	}

	public void setYyrq(String yyrq) {
		this.yyrq = yyrq;
	}

	public Long getWsyyhm() {
		return wsyyhm;
	}

	public void setWsyyhm(Long wsyyhm) {
		this.wsyyhm = wsyyhm;
	}

	public String getYmmcs() {
		return ymmcs;
	}

	public void setYmmcs(String ymmcs) {
		this.ymmcs = ymmcs;
	}

	public String getYydm() {
		return yydm;
	}

	public void setYydm(String yydm) {
		this.yydm = yydm;
	}

	public String getYfsb() {
		return yfsb;
	}

	public void setYfsb(String yfsb) {
		this.yfsb = yfsb;
	}

	public String getState() {
		return myState;
	}

	public void setState(String s) {
		myState = s;
	}

	/**
	 * The platform creates the Application through this public no-argument constructor.
	 */
	public MyApp() {

	}

	public static MyApp getInstance() {
		return mInstance;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public List<String> getItemids() {
		return itemids;
	}

	public void setItemids(List<String> itemids) {
		this.itemids = itemids;
	}

	// 地图引擎的一般事件监听
	public static class MyGeneralListener implements MKGeneralListener {
	}

}
