/*
 * Shows a traditional-medicine menu with four category buttons, a consult button and a banner.
 * Each category button logs an analytics event and opens SpecialTraditionalResListActivity with a
 * fixed id and a localized title. The consult button sends a user to login when signed out; when
 * signed in it starts a background request whose reply reaches handleMessage and then
 * getUserStatus. That reply opens either ConsultBuyActivity or, through showPrompt,
 * MedicineTemplateListActivity. A purchase that returns RESULT_OK runs the same request again, so
 * the check repeats until the consult path is reached.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.medicine.MedicineTemplateListActivity;
import cn.solvelia.ydyl.dz.ui.widget.HintDialog;
import cn.solvelia.ydyl.dz.util.ImageLoader2;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TraditionalMedicineActivity extends BaseActivity {
	/**
	 * Request code for ConsultBuyActivity; onActivityResult matches results against it.
	 */
	private final static int ACTIVITY_CONSULT_BUY = 0;

	private SharedPreferences sharedata;
	private ImageView iv_banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_traditional_medicine_main);
		initWidget();
		MobclickAgent.onEvent(mBaseActivity, "special_traditional_medicine");
	};

	@SuppressLint("CutPasteId")
	private void initWidget() {
		 View v=findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
	   v=	 findViewById(R.id.btn_consult);
		v.setOnClickListener(mOnClickListener);
		
		v=findViewById(R.id.btn_general_nutrition);
		v.setOnClickListener(mOnClickListener);
		
		v=findViewById(R.id.btn_diet_nutrition);
		v.setOnClickListener(mOnClickListener);
		
		v=findViewById(R.id.btn_traditional_medicine);
		v.setOnClickListener(mOnClickListener);

		v=findViewById(R.id.btn_beauty);
		v.setOnClickListener(mOnClickListener);
		//设置图片



		v=findViewById(R.id.iv_banner);
		v.setOnClickListener(mOnClickListener);


		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		// The "mainimage" preference is a comma-separated list. Each entry whose first character
		// is "3" has the rest of the entry passed to ImageLoader2.loadNativeImage.
		sharedata=this.getSharedPreferences("mainviwepager",0);
		String  mainviwepager=sharedata.getString("mainimage",null);
		if(mainviwepager!=null&&mainviwepager.length()!=0){
			String[] text=mainviwepager.split(",");
			for (String str:text){
				if(str.substring(0,1).equals("3")){
					ImageLoader2 imageloder=ImageLoader2.getInstance();
					imageloder.loadNativeImage(str.substring(1), new ImageLoader2.NativeImageCallBack() {
						@Override
						public void onImageLoader(Bitmap appBit, String path) {
						}
					});





				}

			}
		}



		// The drawable is used only for its size. For example, on a 1080-pixel-wide screen with a
		// 540x200 drawable, h = (1080/540)*200 = 400. The float result is truncated to an int.
		Drawable drawable=getResources().getDrawable(R.drawable.ic_health_management_banner);
		//按横幅图片的宽高比和屏幕宽度计算横幅高度
		int h=(int) (((float)getWindowManager().getDefaultDisplay().getWidth()/(float)drawable.getMinimumWidth())*drawable.getMinimumHeight());
		// v still holds the iv_banner view found above, so this height is applied to the banner.
		FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, h);
		v.setLayoutParams(layoutParams);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The four category cases differ only in their analytics event, fixed id and title
			// resource.
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_general_nutrition:
				MobclickAgent.onEvent(mBaseActivity,"traditional_general_nutrition");
				String id = "45B0213A-D914-4CE7-8630-3B96CC210A90";
				String title = getString(R.string.traditional_medicine_general_nutrition);
				Intent intent = new Intent(mBaseActivity,SpecialTraditionalResListActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				startActivity(intent);
				break;
			case R.id.btn_diet_nutrition:
				MobclickAgent.onEvent(mBaseActivity,"traditional_diet_nutrition");
				id = "6D35856F-992E-4AFC-A24C-FEAA01A99744";
				title = getString(R.string.traditional_medicine_diet_nutrition);
				intent = new Intent(mBaseActivity,SpecialTraditionalResListActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				startActivity(intent);
				break;
			case R.id.btn_traditional_medicine:
				MobclickAgent.onEvent(mBaseActivity,"traditional_medicines");
				id = "C193CAED-C69E-43DE-9600-FC2BDC8795B9";
				title = getString(R.string.traditional_medicine_traditional_medicine);
				intent = new Intent(mBaseActivity,SpecialTraditionalResListActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				startActivity(intent);
				break;
			case R.id.btn_beauty:
				id = "C6B647BD-C4D4-4387-A145-DC1A2050A450";
				MobclickAgent.onEvent(mBaseActivity,"traditional_beauty");
				title = getString(R.string.traditional_medicine_beauty);
				intent = new Intent(mBaseActivity,SpecialTraditionalResListActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				startActivity(intent);
				break;
			case R.id.btn_consult:
				// isLoginOfApp is checked before anything else, so getCurrentPersonEntity in
				// doGetOrderUseInfo is only reached for a signed-in user.
				if (isLoginOfApp()) {// 如果已经登录
					doGetOrderUseInfo();
				} else {
					Intent intent1 = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					// Request code 14 has no case in onActivityResult, so returning from login
					// does not start the order query on its own.
					startActivityForResult(intent1, 14);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The loading view shown here is dismissed in getUserStatus once the reply arrives. The
	 * request runs on a new thread, and its result comes back through handleMessage, which must
	 * route what 1 to getUserStatus.
	 */
	private void doGetOrderUseInfo() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderitem", "6");
		map.put("patientid", getCurrentPersonEntity().getPatientid());
		new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetOrderUseInfo", map, 1, 1, false)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			getUserStatus(msg);
			break;
		default:
			break;
		}
	}

	private void getUserStatus(Message msg) {
		dismissLoadingView();
		// Two levels are checked. A false outer "success" shows the server's "msg" as a toast.
		// Otherwise the "data" field is parsed again, and its own "success" string picks the
		// screen: "0" opens the purchase screen with diseaseType 3, and any other value goes to
		// showPrompt.
		JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());
		if (json.getBooleanValue("success")) {
			JSONObject json1 = JSON.parseObject(json.getString("data"));
			if ("0".equals(json1.getString("success"))) {
				Intent intent = new Intent(mBaseActivity, ConsultBuyActivity.class);
				intent.putExtra("diseaseType", 3);
				startActivityForResult(intent, ACTIVITY_CONSULT_BUY);
			} else {
				showPrompt();
			}
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Only an OK result for ACTIVITY_CONSULT_BUY re-queries the
		// order status.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_CONSULT_BUY:
				doGetOrderUseInfo();
				break;
			default:
				break;
			}
		}
	}

	private void showPrompt() {
		SharedPreferences sp = this.getSharedPreferences("prompt_flag", Context.MODE_PRIVATE);
		// The flag under key "4" defaults to true, so the hint dialog is shown when nothing has
		// been stored. The same key is passed to HintDialog.Builder.
		boolean promptFlag = sp.getBoolean("4", true);
		// 是否显示提示
		if (promptFlag) {
			HintDialog.Builder builder = new HintDialog.Builder(mBaseActivity, "4");
			HintDialog nDialog;
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.consult_tip_pop);
			builder.setPositiveButton(R.string.jmyy_confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MobclickAgent.onEvent(mBaseActivity,"traditional_medicine_consult");
					// 进入用药咨询
					Intent intent = new Intent(mBaseActivity, MedicineTemplateListActivity.class);
					startActivity(intent);
				}
			});
			nDialog = builder.create();
			nDialog.show();
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = nDialog.getWindow().getAttributes();
			// The division is done in ints before multiplying. For example, a width of 1080 gives
			// 1080/7 = 154, and 154*6 = 924.
			lp.width = (int) (display.getWidth() / 7 * 6); // 设置宽度
			nDialog.getWindow().setAttributes(lp);
		} else {
			// This branch skips the dialog but logs the same event and opens the same screen as
			// the dialog's confirm button.
			MobclickAgent.onEvent(mBaseActivity,"traditional_medicine_consult");
			// 进入用药咨询
			Intent intent = new Intent(mBaseActivity, MedicineTemplateListActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen and is then also passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
