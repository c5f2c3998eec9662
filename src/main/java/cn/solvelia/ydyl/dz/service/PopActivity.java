/*
 * Shows a logout prompt in a titleless window that the back key cannot close, so the user has to
 * press its single button. The button runs doLoginOut, which tears down the network, download and
 * global managers, clears the stored account and the notification flags in "prompt_flag", and
 * cancels notification 1. It then opens LoginActivity with "onlyLogin" set and finishes the
 * prompt.
 */
package cn.solvelia.ydyl.dz.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.account.LoginActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class PopActivity extends BaseActivity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which is why it comes ahead
		// of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These flags let touches outside the window reach whatever lies behind it, while outside
		// touches are still reported to this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
				  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH , 
				  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.pop_item);
		FrameLayout fm = (FrameLayout) findViewById(R.id.frament);
		// Hides any soft keyboard before the prompt takes focus.
		NormalUtil.hideSoftInput(mBaseActivity,fm);
		TextView tv = (TextView) findViewById(R.id.text_notuse);
		tv.requestFocus();
		Button btn = (Button) findViewById(R.id.positiveButton);
    	btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				doLoginOut();
				
			}});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return KeyEvent.KEYCODE_BACK == event.getAction()? true :super.onTouchEvent(event);
	}


	/**
	 * Returning true for the back key consumes it, so the prompt cannot be dismissed that way;
	 * every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The managers are destroyed before the account is reset, and all cleanup finishes before
	 * LoginActivity starts.
	 */
	private void doLoginOut() {
    	//注销操作
		HttpManager.destory();
		FileDownloadManager.destory();
		GlobalManager.destory();
    	//重置登陆用户标识
		ShareManager.setAccount(this, "");
    	
    	//清空通知数数据
		SharedPreferences promptPre = getSharedPreferences("prompt_flag", Context.MODE_PRIVATE);
		// commit writes synchronously, so keys "1", "2" and "3" are already gone when the login
		// screen opens.
		Editor editor = promptPre.edit();
		editor.remove("3");
		editor.remove("1");
		editor.remove("2");
		editor.commit();
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
		
		//返回登录界面
		Intent intent = new Intent(PopActivity.this,LoginActivity.class);
		intent.putExtra("onlyLogin", true);
		startActivity(intent);
		finish();
    }
}
