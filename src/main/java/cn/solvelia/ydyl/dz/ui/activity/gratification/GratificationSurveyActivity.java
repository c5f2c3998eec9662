/*
 * Runs a hospital-visit satisfaction survey for one order. The list shows five rating rows, and
 * tapping one of a row's five grade icons stores a grade of 1 to 5 in flist at that row's index.
 * Each of the three picture views opens SelectPicActivity. The returned bitmap is saved to a file,
 * and that slot's tmap records the file's name and path. The complete button checks that every row
 * is graded. It then uploads the grades, comment text, token and any pictures on a background
 * thread. A response code of "0" returns RESULT_OK to the caller; any other outcome shows a
 * failure toast.
 */
package cn.solvelia.ydyl.dz.ui.activity.gratification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.uploads.UploadPic;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 就诊满意度测评
 */
public class GratificationSurveyActivity extends BaseActivity {
	private ListViewNoScroll lv_gratification_item;
	private TextView tv_title;
	private ImageView iv_gratification_pic_1,iv_gratification_pic_2,iv_gratification_pic_3;
	private EditText et_gratification_evaluate_content;//满意度评价
	
	/**
	 * id is the order number and hospitalname is the title text; both come from the launching
	 * intent's "id" and "name" extras.
	 */
	private String id,hospitalname;
	private List<Integer> mlist;
	/**
	 * Runs parallel to mlist: entry i is the grade chosen for row i, and 0 means the row is still
	 * ungraded.
	 */
	private List<Integer> flist;
	private GraSurveyAdapter mAdapter;
	/**
	 * One map per picture slot, holding ordernumber, sendersn, name and path; an empty name means
	 * no picture has been picked for that slot.
	 */
	private HashMap<String, String> tmap1,tmap2,tmap3;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gratifition_survey);
		
		// initWidget must run first, because initData writes to tv_title and
		// lv_gratification_item, which are looked up here.
		initWidget();
		initData();
	}
	
	private void initWidget(){
		View v;
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_complete);
		v.setOnClickListener(mOnClickListener);
		
		lv_gratification_item = (ListViewNoScroll) findViewById(R.id.lv_gratification_item);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		iv_gratification_pic_1 = (ImageView) findViewById(R.id.iv_gratification_pic_1);
		iv_gratification_pic_1.setOnClickListener(mOnClickListener);
		
		iv_gratification_pic_2 = (ImageView) findViewById(R.id.iv_gratification_pic_2);
		iv_gratification_pic_2.setOnClickListener(mOnClickListener);
		
		iv_gratification_pic_3 = (ImageView) findViewById(R.id.iv_gratification_pic_3);
		iv_gratification_pic_3.setOnClickListener(mOnClickListener);
		
		et_gratification_evaluate_content = (EditText) findViewById(R.id.et_gratification_evaluate_content);
	}
	
	private void initData(){
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		hospitalname = intent.getStringExtra("name");

		tv_title.setText(hospitalname);
		
		tmap1 = new HashMap<String,String>();
		tmap2 = new HashMap<String,String>();
		tmap3 = new HashMap<String,String>();
		// The three maps start with the same order and user fields, so a picked picture only needs
		// name and path added.
		tmap1.put("ordernumber",id);
		tmap1.put("sendersn",getCurrentPersonEntity().getUserID());
		tmap1.put("name","");
		
		tmap2.put("ordernumber",id);
		tmap2.put("sendersn",getCurrentPersonEntity().getUserID());
		tmap2.put("name","");
		
		tmap3.put("ordernumber",id);
		tmap3.put("sendersn",getCurrentPersonEntity().getUserID());
		tmap3.put("name","");
		mlist = new ArrayList<Integer>();
		flist = new ArrayList<Integer>();
		// The row order is fixed: the submit code reads flist by index, so reordering these
		// entries would send grades under the wrong JSON fields.
		mlist.add(R.string.gratification_assess_bj);
		mlist.add(R.string.gratification_assess_hj);
		mlist.add(R.string.gratification_assess_td);
		mlist.add(R.string.gratification_assess_zt);
		mlist.add(R.string.gratification_assess_tc);
		// One zero per row, and the completion check refuses to submit while any zero remains.
		flist.add(0);
		flist.add(0);
		flist.add(0);
		flist.add(0);
		flist.add(0);
		
		// The adapter shares mlist for labels, and its click handlers write grades into the
		// activity's flist.
		mAdapter = new GraSurveyAdapter(mBaseActivity, mlist);
		
		lv_gratification_item.setAdapter(mAdapter);
		url = Constants.HOST_TF_SERVICE + "AddTFSatisfactionInfo";
	}
	
	class GraSurveyAdapter extends BaseAdapter{
		Context context;
		List<Integer> list;
		public GraSurveyAdapter(Context context, List<Integer> l) {
			this.context = context;
			this.list = l;
			this.inflater = LayoutInflater.from(context);
		}

		public class ViewHolder {
			TextView tv_gratification_item_name;
			ImageView iv_grati_grade_1,iv_grati_grade_2,iv_grati_grade_3,iv_grati_grade_4,iv_grati_grade_5;
		}
		
		LayoutInflater inflater;
		@Override
		public int getCount() {
			// Five rows, one per label added in initData.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(0);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, matching the flist index.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row reuses its ViewHolder from the tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_gratification_survey, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_gratification_item_name = (TextView) convertView.findViewById(R.id.tv_gratification_item_name);
				viewHolder.iv_grati_grade_1 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_1);
				viewHolder.iv_grati_grade_2 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_2);
				viewHolder.iv_grati_grade_3 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_3);
				viewHolder.iv_grati_grade_4 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_4);
				viewHolder.iv_grati_grade_5 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_5);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Rebuilt on every bind so the handlers below capture this row's five icons in order;
			// index 0 is the lowest grade.
			final List<ImageView> ilist = new ArrayList<ImageView>();
			ilist.add(viewHolder.iv_grati_grade_1);
			ilist.add(viewHolder.iv_grati_grade_2);
			ilist.add(viewHolder.iv_grati_grade_3);
			ilist.add(viewHolder.iv_grati_grade_4);
			ilist.add(viewHolder.iv_grati_grade_5);
			
			// The list holds string resource ids, so the TextView resolves the label itself.
			viewHolder.tv_gratification_item_name.setText(list.get(position));
			
			viewHolder.iv_grati_grade_1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Grade 1 fills only icon 0, and the loop from 4 down to 1 clears the rest.
					flist.set(position, 1);
					int i;
					for(i=0;i<1;i++){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_grade);
					}
					for(i=4;i>=1;i--){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_ngrade);
					}
				}
			});
			viewHolder.iv_grati_grade_2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					flist.set(position, 2);
					int i;
					for(i=0;i<2;i++){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_grade);
					}
					for(i=4;i>=2;i--){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_ngrade);
					}
				}
			});
			viewHolder.iv_grati_grade_3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// For example, tapping the third icon stores 3, fills icons 0 to 2, then
					// clears icons 4 and 3, so exactly three icons show as graded.
					flist.set(position, 3);
					int i;
					for(i=0;i<3;i++){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_grade);
					}
					for(i=4;i>=3;i--){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_ngrade);
					}
				}
			});
			viewHolder.iv_grati_grade_4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					flist.set(position, 4);
					int i;
					for(i=0;i<4;i++){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_grade);
					}
					for(i=4;i>=4;i--){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_ngrade);
					}
				}
			});
			viewHolder.iv_grati_grade_5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The top grade fills all five icons, so there is nothing left to clear.
					flist.set(position, 5);
					int i;
					for(i=0;i<5;i++){
						ilist.get(i).setImageResource(R.drawable.ic_gratification_grade);
					}
				}
			});
			
			return convertView;
		}
		
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_complete:
				boolean flag = true;
				// Stops at the first null or 0 grade, shows a single toast and blocks submission.
				for(Integer i : flist){
					if(i==null||i==0){
						NormalUtil.showToast(mBaseActivity,"您还有未评分的项目，请评分后提交");
						flag = false;
						break;
					}
				}
				if(flag){
					// The loading view stays up until the activity finishes or the failure branch
					// dismisses it.
					showLoadingView();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String up = null;
							boolean ok = false;
							try {
								Map<String, String> map = new HashMap<String, String>();
								JSONObject oh = new JSONObject();
								oh.put("ordernumber", id);
								oh.put("sendersn", getCurrentPersonEntity().getUserID());
								// Mapping from rows to fields: index 2 is doctorattitude, 0 is
								// hospitalconvenience, 1 is hospitalenvironment, 3 is
								// hospitalservice and 4 is hospitalparkingm.
								oh.put("doctorattitude", flist.get(2).toString());
								oh.put("curativeeffect", " ");
								oh.put("hospitalconvenience", flist.get(0).toString());
								oh.put("hospitalenvironment", flist.get(1).toString());
								oh.put("hospitalservice", flist.get(3).toString());
								oh.put("hospitalparkingm", flist.get(4).toString());
								oh.put("overallevaluation", "");
								oh.put("contentevaluation", et_gratification_evaluate_content.getText().toString());
								
								JSONObject tokenJSOn = new JSONObject();
								// The token is sent as a JSON object string of the form {"value":
								// token} rather than as a bare string.
								tokenJSOn.put("value", getCurrentPersonEntity().getToken());
								map.put("token", tokenJSOn.toJSONString());
								map.put("jsonItem", oh.toJSONString());
								
								Map<String, String> mapfile = new HashMap<String, String>();
								JSONArray arr = new JSONArray();
								// A used slot sends its file under map1, map2 or map3. The path is
								// removed from a copy, so the JSON entry carries only ordernumber,
								// sendersn and name.
								if(tmap1.get("name") != null && tmap1.get("name") != "" ){
									mapfile.put("map1", tmap1.get("path"));
									HashMap<String, String> j1 = new HashMap<String, String>(tmap1);
									j1.remove("path");
									arr.add(j1);
								}
								if(tmap2.get("name") != null && tmap2.get("name") != "" ){
									mapfile.put("map2", tmap2.get("path"));
									HashMap<String, String> j2 = new HashMap<String, String>(tmap2);
									j2.remove("path");
									arr.add(j2);
								}
								if(tmap3.get("name") != null && tmap3.get("name") != "" ){
									mapfile.put("map3", tmap3.get("path"));
									HashMap<String, String> j3 = new HashMap<String, String>(tmap3);
									j3.remove("path");
									arr.add(j3);
								}

								// With no pictures picked, this sends an empty array "[]" and
								// mapfile stays empty.
								map.put("jsonFiles", arr.toJSONString());

								
								// Success needs a non-null response whose top-level "code" is "0".
								// A parse error or other exception is caught and leaves ok false,
								// which leads to the failure branch.
								up = UploadPic.formUpload(url, map, mapfile);
								ok = up != null && "0".equals(JSONObject.parseObject(up).getString("code"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if(ok){
									
								setResult(RESULT_OK);
								finish();
							}else{
								// 子线程里不能弹 Toast，交给界面线程
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissLoadingView();
										NormalUtil.showToast(mBaseActivity,"提交失败");
									}
								});
							}
						}
					}).start();
				}
				break;
			case R.id.iv_gratification_pic_1:
				// Request codes 20, 21 and 22 tell onActivityResult which picture slot to fill.
				Intent intent = new Intent(mBaseActivity, SelectPicActivity.class);
				
				startActivityForResult(intent, 20);
				break;
			case R.id.iv_gratification_pic_2:
				Intent intent1 = new Intent(mBaseActivity, SelectPicActivity.class);
				
				startActivityForResult(intent1, 21);
				break;
			case R.id.iv_gratification_pic_3:
				Intent intent2 = new Intent(mBaseActivity, SelectPicActivity.class);

				startActivityForResult(intent2, 22);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK result changes anything; a cancelled pick leaves the slot and its map
		// as they were.
		if(resultCode == RESULT_OK){
			// The picture comes back as a Bitmap in the "extra_photo_path" extra. It is written as
			// a JPEG at quality 100 under a timestamp-named file and then recycled, so the views
			// below load a fresh bitmap from the saved file.
			Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
			String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/download/gratification/" + System.currentTimeMillis() + ".jpg";
			BitmapUtil.saveBitmapToFile(bm, fileName, 100);
			bm.recycle();
			switch (requestCode) {
			case 20:
				iv_gratification_pic_1.setImageBitmap(getLoacalBitmap(fileName));
				// The substring keeps the leading slash: a path ending in "/gratification/123.jpg"
				// gives the name "/123.jpg". Picking again for the same slot overwrites both name
				// and path.
				tmap1.put("name", fileName.substring(fileName.lastIndexOf("/")));
				tmap1.put("path", fileName);
				break;
			case 21:
				iv_gratification_pic_2.setImageBitmap(getLoacalBitmap(fileName));
				tmap2.put("name", fileName.substring(fileName.lastIndexOf("/")));
				tmap2.put("path", fileName);
				break;
			case 22:
				iv_gratification_pic_3.setImageBitmap(getLoacalBitmap(fileName));
				tmap3.put("name", fileName.substring(fileName.lastIndexOf("/")));
				tmap3.put("path", fileName);
				break;
			default:
				break;
			}
		}

	}
	
}
