/*
 * Collects one illness record (name, date, description and up to five photos) and sends it to the
 * server as a form upload. initView wires the click and touch listeners, and initDatas fills five
 * empty picture slots and sets the target URL. Tapping a field opens CheckAndDieaseDetailActivity
 * or SelectPicActivity, and onActivityResult writes the returned text into a TextView or saves the
 * photo to a file and stores a descriptor in its slot. On save, submitaddDisease builds the JSON
 * fields and the file map on a worker thread, posts them, and finishes with RESULT_OK when the
 * reply's code is "0".
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.check.CheckAndDieaseDetailActivity;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.uploads.UploadPic;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DieaseRecordIllnessActivity extends BaseActivity {
	
	private TextView tv_disease_info_name_value;	//疾病名称
	private TextView tv_disease_info_time_value;	//疾病时间
	private TextView tv_disease_info_ms_value;		//疾病描述
	private RelativeLayout rlyt_disease_info_time;	//时间选择及点击监听


	private ImageView iv_disease_pic_1;
	private ImageView iv_disease_pic_2;
	private ImageView iv_disease_pic_3;
	private ImageView iv_disease_pic_4;
	private ImageView iv_disease_pic_5;
	
	/**
	 * Five slot maps, one per picture view; index 0 to 4 matches iv_disease_pic_1 to
	 * iv_disease_pic_5.
	 */
	private List<Map<String, String>> listmap;
	private String id;
	private HashMap<String, String> map_pic;
	private String return_value_disease; //返回值，病名和描述
	private String url;
	
	private int disType;		//数据类型
	private int disKey;  		//数据主键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_diease_illness_info);
		initView();
		initDatas();
	}

	private void initView() {
		View v;
		
		//返回
		v = this.findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		//完成
		v = this.findViewById(R.id.btn_survey_save);
		v.setOnClickListener(mOnClickListener);
		
		//疾病名称
		v = this.findViewById(R.id.rlyt_disease_info_name);
		v.setOnClickListener(mOnClickListener);
		
		v = this.findViewById(R.id.rlyt_disease_info_ms);
		v.setOnClickListener(mOnClickListener);
		
		tv_disease_info_name_value = (TextView)findViewById(R.id.tv_disease_info_name_value);
		tv_disease_info_time_value = (TextView)findViewById(R.id.tv_disease_info_time_value);
		tv_disease_info_ms_value = (TextView)findViewById(R.id.tv_disease_info_ms_value);
		rlyt_disease_info_time = (RelativeLayout)findViewById(R.id.rlyt_disease_info_time);
		
		
		// Created once, so the date picker always opens at the date when the view was built, not
		// at the last picked date.
		final Calendar c = Calendar.getInstance();
		
		rlyt_disease_info_time.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						NormalUtil.hideSoftInput(mBaseActivity, tv_disease_info_time_value);
						new DatePickerDialog(mBaseActivity, dateSetListener,
									c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
					}
					// Returning false leaves the touch unconsumed, so the layout's normal touch
					// handling still runs after the dialog is shown.
					return false;
				}
			});
		
		iv_disease_pic_1 = (ImageView)findViewById(R.id.iv_disease_pic_1);
		iv_disease_pic_1.setOnClickListener(mOnClickListener);
	
		iv_disease_pic_2 = (ImageView)findViewById(R.id.iv_disease_pic_2);
		iv_disease_pic_2.setOnClickListener(mOnClickListener);
		
		iv_disease_pic_3 = (ImageView)findViewById(R.id.iv_disease_pic_3);
		iv_disease_pic_3.setOnClickListener(mOnClickListener);
		
		iv_disease_pic_4 = (ImageView)findViewById(R.id.iv_disease_pic_4);
		iv_disease_pic_4.setOnClickListener(mOnClickListener);
		
		iv_disease_pic_5 = (ImageView)findViewById(R.id.iv_disease_pic_5);
		iv_disease_pic_5.setOnClickListener(mOnClickListener);
	}

	private void initDatas() {
		listmap = new ArrayList<Map<String, String>>();
		
		// Every picture descriptor gets this value as its ordernumber.
		id = "01";
		
		Intent intent = getIntent();
		disType = intent.getIntExtra("type", 0);
		disKey = intent.getIntExtra("key", 0);
		
		// A slot with an empty name is treated as having no picture, so at first all five slots
		// are skipped on submit.
		for (int i = 0; i < 5; i++) {
			Map<String, String> tmap = new HashMap<String, String>();
			tmap.put("name", "");
			listmap.add(tmap);
		}
		
		url = Constants.HOST_TF_SERVICE + "AddDiseaseRecordInfo";//默认
	}

	
	/**
	 * DatePicker months are 0-based, so monthOfYear < 9 means the shown month is below 10. For
	 * example, monthOfYear 2 and day 5 give "-03-05".
	 */
	DatePickerDialog.OnDateSetListener dateSetListener =     
			new DatePickerDialog.OnDateSetListener() {                             
					
					@Override                         
					public void onDateSet(DatePicker view,          
					int year, int monthOfYear, int dayOfMonth) {                         
					// 更新日期文本 小于10加0                       
						tv_disease_info_time_value  
							.setText(new StringBuilder()  
								.append(year).append("-")  
								.append((monthOfYear < 9) ? "0" + (monthOfYear + 1)  : (monthOfYear + 1))  
								.append("-")  
								.append((dayOfMonth < 10) ? "0" + (dayOfMonth) : (dayOfMonth))  
								.toString());                     
						}                 
					};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_back:
				// Back also reports RESULT_OK to the caller, the same as a successful submit.
				setResult(Activity.RESULT_OK);
				finish();
				break;

			//完成，提交录入
			case R.id.btn_survey_save:
				submitaddDisease();
				break;
				
			//疾病名称
			case R.id.rlyt_disease_info_name:
				Intent intent = new Intent(mBaseActivity, CheckAndDieaseDetailActivity.class);				
				// The item value doubles as the request code, so onActivityResult case 219 puts
				// the returned text into the name field.
				intent.putExtra("item", 219);
				intent.putExtra("value", tv_disease_info_name_value.getText().toString());
				startActivityForResult(intent, 219);
				
				break;
				
			case R.id.rlyt_disease_info_ms:
				Intent intent1 = new Intent(mBaseActivity, CheckAndDieaseDetailActivity.class);				
				// Request code 220 routes the returned text to the description field.
				intent1.putExtra("item", 220);
				intent1.putExtra("value", tv_disease_info_ms_value.getText().toString());
				startActivityForResult(intent1, 220);
				break;
			
			//选择图片	
			case R.id.iv_disease_pic_1:	
				// Picture request codes are 20, 21, 22, 24 and 25, which onActivityResult maps to
				// slots 0 to 4. Code 23 is not used.
				Intent intent3 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent3, 20);
				break;
				
			case R.id.iv_disease_pic_2:	
				Intent intent4 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent4, 21);
				break;
				
			case R.id.iv_disease_pic_3:	
				Intent intent5 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent5, 22);
				break;
				
			case R.id.iv_disease_pic_4:	
				Intent intent6 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent6, 24);
				break;
				
			case R.id.iv_disease_pic_5:	
				Intent intent7 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent7, 25);
				break;
				
			default:
				break;
			}
		}

	private void submitaddDisease() {
				
			// The loading view stays up until the worker thread's finally block dismisses it.
			showLoadingView();
			
			Thread t = new Thread(new Runnable() {
				
				@Override
				public void run() {
					String result = null;
					try {
						Map<String, String> map = new HashMap<String, String>();
						com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
						
						//添加患病记录
						//上送表头
						json.put("sendersn", getCurrentPersonEntity().getSN());
						// diseasetype is always sent as 0 here, whatever type extra the activity
						// received.
						json.put("diseasetype", 0);
						json.put("diseasename", tv_disease_info_name_value.getText().toString());
						json.put("diseasetime", tv_disease_info_time_value.getText().toString());
						json.put("diseasedescription", tv_disease_info_ms_value.getText().toString());
					
						com.alibaba.fastjson.JSONObject tokenJSOn = new com.alibaba.fastjson.JSONObject();
						tokenJSOn.put("value", getCurrentPersonEntity().getToken());
						// The token is sent as its own JSON object string, {"value": token}, apart from jsonItem.
						map.put("token", tokenJSOn.toJSONString());
						map.put("jsonItem", json.toJSONString());
						
						//上送文件
						Map<String, String> mapfile = new HashMap<String, String>();
						com.alibaba.fastjson.JSONArray arr = new com.alibaba.fastjson.JSONArray();
						for (int i = 0; i < listmap.size(); i++) {
							// Only filled slots are sent. The file key keeps the slot number, so
							// if only the third picture is set, the single file goes under "map3".
							if (!(StringUtil.isTrimEmpty(listmap.get(i).get("name"))))
							{
								mapfile.put("map" + (i + 1), listmap.get(i).get("path"));
								// The local path goes only into mapfile. It is removed from a
								// copy of the stored entry, and that copy is added to jsonFiles.
								Map<String, String> item = new HashMap<String, String>(listmap.get(i));
								item.remove("path");
								arr.add(item);
							}
						}
						
						// jsonFiles lists the descriptors (ordernumber, sendersn, name) in slot
						// order, while the files themselves travel in mapfile.
						map.put("jsonFiles", arr.toJSONString());
												
						// If building the request or the upload throws, result stays null and the
						// finally block reports failure.
						result = UploadPic.formUpload(url, map, mapfile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						// Runs whether or not the upload succeeded. If parsing throws, retObj
						// stays null, so the failure branch is taken.
						com.alibaba.fastjson.JSONObject retObj = null;
						try {
							retObj = JSON.parseObject(result);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dismissLoadingView();

						// Success is decided only by the string code "0". Any other code, or a
						// reply without a code, shows the failure toast and keeps the form open.
						if (retObj != null && "0".equals(retObj.getString("code"))) {
							mBaseActivity.setResult(Activity.RESULT_OK);
							finish();
						} else {
							// 子线程里不能弹 Toast，交给界面线程
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									NormalUtil.showToast(mBaseActivity, "提交失败");
								}
							});
						}		
					}
				}
			});
			t.start();
		}

		
	};

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks leave the fields and slots unchanged.
		if (resultCode == Activity.RESULT_OK) {
			
			Bitmap bm = null;
			String fileName = "";
			
			if (requestCode != 20 && requestCode != 21
					&& requestCode != 22 && requestCode != 24
					&& requestCode != 25) {
				// Text requests (219 and 220) return their edited value in the "value" extra. It
				// is kept in a field and applied in the switch below.
				return_value_disease = data.getStringExtra("value");		
			}
				
			if (requestCode == 20 || requestCode == 21
					|| requestCode == 22 || requestCode == 24
					|| requestCode == 25) {
				// The picked image arrives as a Bitmap extra. It is written to a timestamped JPEG
				// at quality 100 and then recycled, so the preview below is loaded from the saved
				// file.
				bm = (Bitmap)data.getExtras().getParcelable("extra_photo_path");  
				fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/download/gratification/" + System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				bm.recycle();
				
				// A fresh map for each pick, so a slot never shares its map with another slot.
				map_pic = new HashMap<String, String>();
				map_pic.put("ordernumber", id);
				map_pic.put("sendersn", getCurrentPersonEntity().getSN());
				// The name keeps the leading slash, for example "/<millis>.jpg". It is never
				// empty, so the slot counts as filled on submit.
				map_pic.put("name", fileName.substring(fileName.lastIndexOf("/")));
				map_pic.put("path", fileName);
			}
			
			switch (requestCode) {
			
			case 219:
				//疾病名称
				tv_disease_info_name_value.setText(return_value_disease);
				break;
			case 220:
				//疾病描述
				tv_disease_info_ms_value.setText(return_value_disease);
				break;
			case 20:
				iv_disease_pic_1.setImageBitmap(getLoacalBitmap(fileName));
				// Replaces whatever the slot held, so picking again for the same view swaps out
				// the earlier photo.
				listmap.set(0, map_pic);
				break;
			case 21:
				iv_disease_pic_2.setImageBitmap(getLoacalBitmap(fileName));
				listmap.set(1, map_pic);
				break;
			case 22:
				iv_disease_pic_3.setImageBitmap(getLoacalBitmap(fileName));
				listmap.set(2, map_pic);
				break;
			case 24:
				iv_disease_pic_4.setImageBitmap(getLoacalBitmap(fileName));
				listmap.set(3, map_pic);
				break;
			case 25:
				iv_disease_pic_5.setImageBitmap(getLoacalBitmap(fileName));
				listmap.set(4, map_pic);
				break;
			default:
				break;
			}
		}
	}

	private boolean isAddPic(List<Map<String, String>> listmap2) {
		for (Map<String, String> map : listmap2) {
			if (map.get("name").equals("ic_gratification_nopic")) {
				return true;
			}
			break;
		}
		return false;
	}


		@Override
		public void handleMessage(Message msg) {
			// Only message what 1 is handled, and it goes to getBasisRecordMessage.
			switch (msg.what) {
			case 1:
				getBasisRecordMessage(msg);
				break;
	
			default:
				break;
			}
		}

		private void getBasisRecordMessage(Message msg) {
			// Expects the response text under the key "result" in the message's bundle.
			String result = msg.getData().get("result").toString();

			com.alibaba.fastjson.JSONObject retObj = JSON.parseObject(result);
			dismissLoadingView();

			if (retObj.getBoolean("success")) {

			} else {

			}
		}


}
