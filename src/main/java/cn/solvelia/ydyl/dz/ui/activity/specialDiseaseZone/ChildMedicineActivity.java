/*
 * Shows a children's health screen with a banner stretched to the screen width, a back button, an
 * online consult button and nine topic buttons. Each topic button logs an analytics event and
 * opens SpecialDiseaseResListActivity with a fixed id and a localized title. The consult button
 * needs a logged-in user; otherwise it opens InscriptionRegistryActivity for request code 14. For
 * a logged-in user, doGetOrderUseInfo runs a request on a new thread, and handleMessage passes
 * message what 1 to getUserStatus. getUserStatus then opens ConsultBuyActivity or goes on to
 * showPrompt, and a RESULT_OK from ConsultBuyActivity repeats the same query.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.child.ChildTemplate01Activity;
import cn.solvelia.ydyl.dz.ui.widget.HintDialog;
import cn.solvelia.ydyl.dz.util.ImageLoader2;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ChildMedicineActivity extends BaseActivity {
	
	/**
	 * The banner view, resized in initWidget so its height keeps the banner drawable's aspect
	 * ratio.
	 */
	private ImageView iv_banner;
	/**
	 * Preferences file "mainviwepager", read once in initWidget for the saved banner image list.
	 */
	private SharedPreferences sharedata;
	/**
	 * Request code for ConsultBuyActivity, distinct from the 14 used for the registration screen,
	 * so onActivityResult can tell them apart.
	 */
	private final static int ACTIVITY_CONSULT_BUY = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_medicine_main);
		// Must follow setContentView, because every findViewById in initWidget relies on the
		// inflated layout.
		initWidget();
	}

	// 初始化布局控件
	private void initWidget() {

		View v = findViewById(R.id.btn_back);
		// All buttons share mOnClickListener, which dispatches on the clicked view's id.
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_consult);
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_parental_guidance);// 父母指导篇
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_vaccination);// 接种
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_dietary_nutrition);// 饮食营养
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_children_emergency);// 儿童急救
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_infancy_common_problem);// 婴儿期常见问题
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_children_cough);// 小儿咳嗽
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_children_fever);// 小儿发热
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_children_common_disease);// 常见疾病
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_children_development_rule);// 发育规律
		v.setOnClickListener(mOnClickListener);
		
		
		
		v = findViewById(R.id.iv_banner);
		v.setOnClickListener(mOnClickListener);
		
		//获取控件对象
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		
		//取出本地保存的banner图片地址
		sharedata = getSharedPreferences("mainviwepager", 0);
		// The stored value is a comma-separated list, and a null or empty value skips the whole
		// loop.
		String mainviwepager = sharedata.getString("mainimage", null);
		if(mainviwepager != null && mainviwepager.length() != 0){
			String[] text = mainviwepager.split(","); 
			for(String str : text){
				// Only entries whose first character is "1" are loaded, with that prefix stripped,
				// so "1abc" passes "abc" to loadNativeImage.
				if(str.substring(0, 1).equals("1")){
					//加载本地banner图片
					ImageLoader2 imageloder = ImageLoader2.getInstance();
					imageloder.loadNativeImage(str.substring(1), new ImageLoader2.NativeImageCallBack() {  
						@Override
						public void onImageLoader(Bitmap bitmap, String url) {
						}
					}); 
				}
			}
		}
		// The drawable's minimum width and height serve only as the aspect ratio for the banner.
		int width = getResources().getDrawable(R.drawable.ic_health_management_banner).getMinimumWidth();
		int height = getResources().getDrawable(R.drawable.ic_health_management_banner).getMinimumHeight();
		//获取当前屏幕的宽度 
		int width2 = getWindowManager().getDefaultDisplay().getWidth();
		//根据图片的宽度与控件的宽度，计算图片的新的高度
		int heightnew = (int) ((float) width2 / width * height);
		//设置控件的宽度与高度
		FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightnew);
		//将设置好的参数，赋值给控件
		v.setLayoutParams(para);
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				ChildMedicineActivity.this.finish();
				break;
			case R.id.btn_consult:// 在线咨询
				// onActivityResult has no branch for code 14, so returning from registration
				// starts nothing here.
				if (!isLoginOfApp()) {
					Intent intent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					startActivityForResult(intent, 14);	
                } else {
                	doGetOrderUseInfo();
                }
				break;
			case R.id.btn_parental_guidance:// 父母指导篇
				// Each topic case follows the same pattern: log an event, then pass a fixed id and
				// a string-resource title as the "id" and "title" extras of
				// SpecialDiseaseResListActivity.
				MobclickAgent.onEvent(mBaseActivity, "child_parental_guidance");
				String parental_id = "EDB49941-D2F9-411B-A53F-87B829C598D6";// 儿童
				String parental_title = getString(R.string.parental_guidance);
				Intent parental_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				parental_intent.putExtra("id", parental_id);
				parental_intent.putExtra("title", parental_title);
				startActivity(parental_intent);
				break;

			case R.id.btn_vaccination:// 接种
				MobclickAgent.onEvent(mBaseActivity, "child_vaccination");
				String vaccination_id = "73EBCF62-44C6-4F4F-A2A0-78879AF38E5E";// 儿童
				String vaccination_title = getString(R.string.vaccination);
				Intent vaccination_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				vaccination_intent.putExtra("id", vaccination_id);
				vaccination_intent.putExtra("title", vaccination_title);
				startActivity(vaccination_intent);
				break;

			case R.id.btn_dietary_nutrition:// 饮食营养
				MobclickAgent.onEvent(mBaseActivity, "child_dietary_nutrition");

				String dietary_id = "6CB4DBCD-9A1E-494C-B0CA-883F41F2284D";// 儿童
				String dietary_title = getString(R.string.dietary_nutrition);
				Intent dietary_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				dietary_intent.putExtra("id", dietary_id);
				dietary_intent.putExtra("title", dietary_title);
				startActivity(dietary_intent);
				break;

			case R.id.btn_children_emergency:// 儿童急救
				MobclickAgent.onEvent(mBaseActivity, "children_emergency");
				String children_emergency_id = "19068DB9-A5CB-42AD-A4A5-E6073016FA42";// 儿童
				String children_emergency_title = getString(R.string.children_emergency);
				Intent children_emergency_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				children_emergency_intent.putExtra("id", children_emergency_id);
				children_emergency_intent.putExtra("title", children_emergency_title);
				startActivity(children_emergency_intent);
				break;

			case R.id.btn_infancy_common_problem:// 婴儿期常见问题
				MobclickAgent.onEvent(mBaseActivity, "child_common_problem");
				String common_id = "353D0CE7-D49C-45BD-B571-D9EE3E58D931";// 儿童
				String common_title = getString(R.string.infancy_common_problem);
				Intent common_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				common_intent.putExtra("id", common_id);
				common_intent.putExtra("title", common_title);
				startActivity(common_intent);
				break;

			case R.id.btn_children_cough:// 小儿咳嗽
				MobclickAgent.onEvent(mBaseActivity, "children_cough");
				String children_cough_id = "C0647D0F-4FC1-4733-AFA1-964F38FE3574";// 儿童
				String children_cough_title = getString(R.string.children_cough);
				Intent children_cough_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				children_cough_intent.putExtra("id", children_cough_id);
				children_cough_intent.putExtra("title", children_cough_title);
				startActivity(children_cough_intent);
				break;

			case R.id.btn_children_fever:// 小儿发热
				MobclickAgent.onEvent(mBaseActivity, "children_fever");
				String children_fever_id = "6D979B91-81C0-47E5-87BB-FE546056A863";// 儿童
				String children_fever_title = getString(R.string.children_fever);
				Intent children_fever_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				children_fever_intent.putExtra("id", children_fever_id);
				children_fever_intent.putExtra("title", children_fever_title);
				startActivity(children_fever_intent);
				break;

			case R.id.btn_children_common_disease:// 常见疾病
				MobclickAgent.onEvent(mBaseActivity, "child_common_disease");
				String commonDisease_id = "D8FB6318-4003-4081-BF3C-EFC8FDF77C1D";// 儿童
				String commonDisease_title = getString(R.string.children_common_disease);
				Intent commonDisease_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				commonDisease_intent.putExtra("id", commonDisease_id);
				commonDisease_intent.putExtra("title", commonDisease_title);
				startActivity(commonDisease_intent);
				break;

			case R.id.btn_children_development_rule:// 发育规律
				MobclickAgent.onEvent(mBaseActivity, "child_development_rule");
				String development_rule_id = "CA284873-F3B3-484D-B9FA-9FC5A434EC82";// 儿童
				String development_rule_title = getString(R.string.children_development_rule);
				Intent development_rule_intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
				development_rule_intent.putExtra("id", development_rule_id);
				development_rule_intent.putExtra("title", development_rule_title);
				startActivity(development_rule_intent);
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 获取下次是否免费
	 */
	private void doGetOrderUseInfo() {
		// The loading view shown here is dismissed in getUserStatus once the reply arrives.
		showLoadingView();
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("orderitem", "4");
		// The patient id comes from getCurrentPersonEntity, so this is reached only through the
		// logged-in branch of the consult click.
		parameters.put("patientid", getCurrentPersonEntity().getPatientid());
		// The request runs on a new thread to keep the network call off the UI thread, and its
		// result comes back through handleMessage.
		Thread thread = new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetOrderUseInfo", parameters, 1, 1, false));
		thread.start();
	}

	/**
	 * 网络请求回调
	 */
	@Override
	public void handleMessage(Message msg) {
		// Only message what 1 is handled; any other value is ignored.
		switch (msg.what) {
		case 1:
			getUserStatus(msg);
			break;
		}
	}
	
	/**
	 * 处理是否免费的查询结果
	 */
	private void getUserStatus(Message msg) {
		dismissLoadingView();
		// The reply is a JSON string stored under "result" in the message bundle. Its "data" field
		// is itself a JSON string and is parsed a second time.
		JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());
		boolean flag = json.getBooleanValue("success");
		if (flag) {
			JSONObject data = JSON.parseObject(json.getString("data"));
			// An inner success of "0" opens ConsultBuyActivity with diseaseType 1, and any other
			// value goes to showPrompt. For example, data {"success":"0"} leads to the buy page.
			if ("0".equals(data.getString("success"))) {
				Intent intent = new Intent(mBaseActivity, ConsultBuyActivity.class);
				intent.putExtra("diseaseType", 1);
		        startActivityForResult(intent, ACTIVITY_CONSULT_BUY);	
			} else {
				showPrompt();
			}
		} else {
			// When the outer success is false, the server's "msg" text is shown as a toast
			// instead.
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK for ACTIVITY_CONSULT_BUY acts. It repeats the query so the user moves
		// on to showPrompt once the inner success is no longer "0".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_CONSULT_BUY:
				doGetOrderUseInfo();
				break;
			}
		}
	}
	
	/**
	 * 显示咨询提示
	 */
	private void showPrompt() {
		SharedPreferences promptPreferences = getSharedPreferences("prompt_flag", MODE_PRIVATE);
		// Key "4" in "prompt_flag" defaults to true, so the dialog appears unless that key has
		// been stored as false. The builder receives the same "4" key.
		boolean flag = promptPreferences.getBoolean("4", true);
		if (flag) {
			// 自定义dialog
			HintDialog.Builder builder = new HintDialog.Builder(mBaseActivity, "4");
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.consult_tip_pop);
			builder.setPositiveButton(R.string.jmyy_confirm, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Confirming does what the else branch does directly: it logs "child_consult"
					// and opens ChildTemplate01Activity.
					MobclickAgent.onEvent(mBaseActivity, "child_consult");
					Intent intent = new Intent(mBaseActivity, ChildTemplate01Activity.class);
					startActivity(intent);
				}
			});
			HintDialog nDialog = builder.create();
			nDialog.show(); // dialog显示
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = nDialog.getWindow().getAttributes();
			// The width is six sevenths of the screen, with integer division first: 1080/7 = 154,
			// and 154*6 = 924.
			lp.width = (display.getWidth() / 7) * 6; // 设置宽度
			nDialog.getWindow().setAttributes(lp);
			
		}  else {
			MobclickAgent.onEvent(mBaseActivity, "child_consult");
			Intent intent = new Intent(mBaseActivity, ChildTemplate01Activity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the screen, and the key event is still passed on to the superclass.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
