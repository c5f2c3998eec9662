/*
 * Entry screen that offers free registration, normal login or campus-card login. Each choice
 * starts its screen for a result, with noFirst set to true. When any of the three returns
 * RESULT_OK, this screen passes RESULT_OK back to its own caller and closes.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.MoreActivity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 点击免费注册弹出页面
 */
public class InscriptionRegistryActivity extends BaseActivity {
	
	
	/**
	 * One listener serves all four buttons; the back button simply closes the screen.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				InscriptionRegistryActivity.this.finish();
				break;
			
			case R.id.btn_inscription_registry://免费注册
				Intent intent = new Intent(mBaseActivity, RegisterActivity.class);
				intent.putExtra("noFirst", true);
				// Request codes 12, 11 and 13 mark the register, login and campus-card screens;
				// onActivityResult treats all three the same.
				startActivityForResult(intent,12);
				break;
			case R.id.btn_now_login://立即登录
				Intent intent2 = new Intent(mBaseActivity, LoginActivity.class);
				intent2.putExtra("noFirst", true);
				// The login screen also receives MoreActivity's static netFlag as netNumber.
				intent2.putExtra("netNumber", MoreActivity.netFlag);
				startActivityForResult(intent2,11);
				break;
			case R.id.ib_login_yl://校园通登录
				Intent intent4 = new Intent(mBaseActivity, LoginYLActivity.class);
				intent4.putExtra("noFirst", true);
				startActivityForResult(intent4,13);
				break;
			
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inscription_registry);
		
		initViews();
		
	}
	
	private void initViews() {

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_inscription_registry);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_now_login);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.ib_login_yl);//校园通登陆
		v.setOnClickListener(mOnClickListener);
	}
	

	/**
	 * Only RESULT_OK from request codes 11 to 13 is acted on. A cancelled child screen leaves this
	 * one open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
			case 12:
			case 13:
				if(getIntent().getBooleanExtra("netGet",false)){
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
				           public void run() {
				        	   
				           }
				       }, 20000);
					
				}
				
				// Passes the child screen's success on to whoever started this activity, then
				// closes it.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
