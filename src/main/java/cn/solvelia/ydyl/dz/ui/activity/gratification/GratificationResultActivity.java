/*
 * Shows a submitted satisfaction evaluation for one order. It reads the order id and a title from
 * the Intent and starts a request on a new thread, built with 1, the message code that
 * handleMessage passes to showPageContent. showPageContent puts five category scores into the
 * nested adapter, shows the optional text and loads up to three pictures. Each picture is decoded
 * from a cached local file, or downloaded on its own thread, which then posts message 2 so the
 * bitmap is set on the matching thumbnail. list_url holds the local paths that the click listener
 * opens full size.
 */
package cn.solvelia.ydyl.dz.ui.activity.gratification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.GratificationContent;
import cn.solvelia.ydyl.dz.model.GratificationPicMessage;
import cn.solvelia.ydyl.dz.model.GratificationResult;
import cn.solvelia.ydyl.dz.ui.activity.image.BlowImageView;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.ViwepagerUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//查看 感恩回馈 评价结果
public class GratificationResultActivity extends BaseActivity {
	private ListViewNoScroll lv_gratification_item;
	private GraResultAdapter mAdapter;
	private TextView tv_title;
	private RelativeLayout rlyt_gratification_evaluate;
	private LinearLayout llyt_gratification_pic;
	private TextView tv_gratification_evaluate_content;
	private ImageView iv_gratification_pic_1;
	private ImageView iv_gratification_pic_2;
	private ImageView iv_gratification_pic_3;
	/**
	 * The three thumbnails in screen order, indexed by the picture index i and by the
	 * image_position of message 2.
	 */
	private List<ImageView> imageList;
	/**
	 * String resource ids of the five category labels, kept in the same order as flist.
	 */
	private List<Integer> mlist;
	/**
	 * Scores that run in parallel with mlist, one per category; each stays 0 until the reply
	 * arrives.
	 */
	private List<Integer> flist;
	/**
	 * Paths are added in picture order, only for pictures that pass isInsideDir, and the thumbnail
	 * clicks read them by index 0 to 2.
	 */
	private List<String> list_url;  //本地图片路径list
	
	private ViwepagerUtil vUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gratification_result);
		initWidget();
		initData();
	}

	/**
	 * Must run before initData, which puts these views into imageList and sets the title text.
	 */
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		lv_gratification_item = (ListViewNoScroll)findViewById(R.id.lv_gratification_item);
		tv_title = (TextView)findViewById(R.id.tv_title);
		rlyt_gratification_evaluate = (RelativeLayout)findViewById(R.id.rlyt_gratification_evaluate);
		llyt_gratification_pic = (LinearLayout)findViewById(R.id.llyt_gratification_pic);
		tv_gratification_evaluate_content = (TextView)findViewById(R.id.tv_gratification_evaluate_content);
		iv_gratification_pic_1 = (ImageView)findViewById(R.id.iv_gratification_pic_1);
		iv_gratification_pic_1.setOnClickListener(mOnClickListener);
		iv_gratification_pic_2 = (ImageView)findViewById(R.id.iv_gratification_pic_2);
		iv_gratification_pic_2.setOnClickListener(mOnClickListener);
		iv_gratification_pic_3 = (ImageView)findViewById(R.id.iv_gratification_pic_3);
		iv_gratification_pic_3.setOnClickListener(mOnClickListener);
	}

	private void initData() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String hospitalname = intent.getStringExtra("name");
		tv_title.setText(hospitalname);
		
		vUtil = new ViwepagerUtil();
		imageList = new ArrayList<ImageView>();
		imageList.add(iv_gratification_pic_1);
		imageList.add(iv_gratification_pic_2);
		imageList.add(iv_gratification_pic_3);
		
		mlist = new ArrayList<Integer>();
		flist = new ArrayList<Integer>();
		list_url = new ArrayList<String>();
		// The order here must match flist.set indexes 0 to 4 in showPageContent: convenience,
		// environment, attitude, service, parking.
		mlist.add(R.string.gratification_assess_bj);
		mlist.add(R.string.gratification_assess_hj);
		mlist.add(R.string.gratification_assess_td);
		mlist.add(R.string.gratification_assess_zt);
		mlist.add(R.string.gratification_assess_tc);
		// Five placeholder zeros give flist.set existing slots, because set on an index that is
		// not there throws IndexOutOfBoundsException.
		flist.add(0);
		flist.add(0);
		flist.add(0);
		flist.add(0);
		flist.add(0);
		
		// The loading view is dismissed at the start of showPageContent, on success and on
		// failure.
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("strOrderNumber", id);
		map.put("strSenderSN", getCurrentPersonEntity().getUserID());
		// Sends the order number and the current user's id as request parameters.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetTFSatisfaction", map, 1, 0, false)).start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			showPageContent(msg);
			break;
			
		case 2:
			Bundle nBundle = msg.getData();
			// Message 2 comes from a download thread; position picks the thumbnail, and the path
			// points at the file that thread just saved.
			imageList.get(nBundle.getInt("image_position")).setImageBitmap(getLoacalBitmap(nBundle.getString("image_path"))); //显示图片
			break;
		}
	}

	private void showPageContent(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject retObj = JSON.parseObject(result);
		dismissLoadingView();
		// On failure the server's msg text is shown as a toast and nothing else changes.
		if (retObj.getBoolean("success")) {
			
			GratificationResult mGratificationResult = JSON.parseObject(retObj.getString("data"), GratificationResult.class);
			// Ratings and text are filled only when infoflag is "0", and only the first msginfo
			// entry is read.
			if ("0".equals(mGratificationResult.getInfoflag())) {
				// Scores arrive as decimal strings and are parsed, then truncated toward zero, so
				// "4.0" gives 4 and "3.7" gives 3.
				flist.set(0, (int)Double.parseDouble(mGratificationResult.getMsginfo().get(0).getHospitalconvenience()));
				flist.set(1, (int)Double.parseDouble(mGratificationResult.getMsginfo().get(0).getHospitalenvironment()));
				flist.set(2, (int)Double.parseDouble(mGratificationResult.getMsginfo().get(0).getDoctorattitude()));
				flist.set(3, (int)Double.parseDouble(mGratificationResult.getMsginfo().get(0).getHospitalservice()));
				flist.set(4, (int)Double.parseDouble(mGratificationResult.getMsginfo().get(0).getHospitalparkingm()));
				mAdapter = new GraResultAdapter(mBaseActivity, mlist, flist);
				lv_gratification_item.setAdapter(mAdapter);
				
				String content = mGratificationResult.getMsginfo().get(0).getContentevaluation();
				// The text block is shown only if content has at least one character that is not
				// whitespace.
				if (content != null && content.trim().length() > 0) {
					rlyt_gratification_evaluate.setVisibility(View.VISIBLE);
					tv_gratification_evaluate_content.setText(content);
				} else {
					rlyt_gratification_evaluate.setVisibility(View.GONE);
				}
			}
			if ("0".equals(mGratificationResult.getFileflag())) {
				llyt_gratification_pic.setVisibility(View.VISIBLE);
				
				final List<GratificationPicMessage> pictures = mGratificationResult.getMsgfile();
				// The folder is created before any download so that saveMyBitmap writes into an
				// existing directory.
				final File dir = new File(AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/download/gratification/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				for (int i=0;i<pictures.size();i++) {
					// A final copy of i, because the anonymous Runnable can only capture final
					// locals.
					final int imagePosition=i;
					final File imageFile = new File(AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/download/gratification/" + pictures.get(i).getFilename());
					// Skips any picture whose canonical path leaves dir, for example a filename of
					// "../x.jpg", so nothing is written or read outside it.
					if (!isInsideDir(dir, imageFile)) {
						continue;
					}
					final String url = Constants.HOST_ADDRESS + pictures.get(i).getFilepath() + "/" + pictures.get(i).getFilename(); //下载地址
					list_url.add(imageFile.getPath());
					if (!imageFile.exists()) { //判断图片在本地是否存在，不存在网络异步加载
						// The download runs off the UI thread; the ImageView is changed only
						// later, through the handler.
						new Thread(new Runnable() {
							@Override
							public void run() {
								vUtil.saveMyBitmap(imageFile ,vUtil.getBitmap(url));
								Message msg = new Message();
								Bundle bundle = new Bundle();
								bundle.putInt("image_position", imagePosition);
								bundle.putString("image_path", imageFile.getPath());
								msg.setData(bundle);
								msg.what = 2;
								// Posted with a 200 ms delay; handleMessage case 2 then decodes
								// the saved file.
								mHandler.sendMessageDelayed(msg, 200);
							}
						}).start();
					} else {
						// The file already exists, so it is decoded at once; picture i goes to
						// thumbnail i, and imageList has three entries.
						imageList.get(i).setImageBitmap(getLoacalBitmap(imageFile.getPath())); //加载本地图片
					}
				}
			} else {
				llyt_gratification_pic.setVisibility(View.GONE);
			}
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	/**
	 * The trailing separator stops a sibling folder with the same prefix, such as
	 * ".../gratification2/a.jpg", from matching. An IOException while resolving a path returns
	 * false, so that picture is skipped.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	// list adapter
	class GraResultAdapter extends BaseAdapter{
		/**
		 * list holds label resource ids and list2 holds scores; both are the activity's own list
		 * objects, not copies.
		 */
		LayoutInflater inflater;
		Context context;
		List<Integer> list;
		List<Integer> list2;

		public GraResultAdapter(Context context, List<Integer> list, List<Integer> list2) {
			super();
			this.context = context;
			this.list = list;
			this.list2 = list2;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// Rows are inflated only when no recycled view is given; the holder, stored as the
				// tag, saves repeated findViewById calls.
				convertView = inflater.inflate(R.layout.item_gratification_survey, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_gratification_item_name = (TextView) convertView.findViewById(R.id.tv_gratification_item_name);
				viewHolder.iv_grati_grade_1 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_1);
				viewHolder.iv_grati_grade_2 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_2);
				viewHolder.iv_grati_grade_3 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_3);
				viewHolder.iv_grati_grade_4 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_4);
				viewHolder.iv_grati_grade_5 = (ImageView) convertView.findViewById(R.id.iv_grati_grade_5);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The five star views in left-to-right order, so index k is star k+1.
			List<ImageView> ilist = new ArrayList<ImageView>();
			ilist.add(viewHolder.iv_grati_grade_1);
			ilist.add(viewHolder.iv_grati_grade_2);
			ilist.add(viewHolder.iv_grati_grade_3);
			ilist.add(viewHolder.iv_grati_grade_4);
			ilist.add(viewHolder.iv_grati_grade_5);
			viewHolder.tv_gratification_item_name.setText(list.get(position));
			
			// The first n stars get the filled icon, where n is the score.
			for (int i=0;i<list2.get(position);i++) {
				ilist.get(i).setImageResource(R.drawable.ic_gratification_grade);
			}
			
			// Counts down from index 4 to n and sets the empty icon, which clears icons left on a
			// recycled row. For score 3, indexes 0 to 2 are filled and 4 and 3 are empty; for 0,
			// all five are empty.
			for (int i=4;i>list2.get(position)-1;i--) {
				ilist.get(i).setImageResource(R.drawable.ic_gratification_ngrade);
			}
			return convertView;
		}
		
		public class ViewHolder{
			TextView tv_gratification_item_name;
			ImageView iv_grati_grade_1;
			ImageView iv_grati_grade_2;
			ImageView iv_grati_grade_3;
			ImageView iv_grati_grade_4;
			ImageView iv_grati_grade_5;
		}
		
		/**
		 * 刷新
		 * @param newList
		 */
		public void refresh(List<Integer> newList,List<Integer> newList2){
			// A null newList leaves the adapter and its data unchanged.
			if(newList != null){
				// 更换数据
				list = newList;
				list2= newList2;
				// 通知列表更新
				notifyDataSetChanged();
			}
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				// Built before the switch and started only for a thumbnail that has a path; the
				// back button just finishes.
				Intent intent = new Intent(mBaseActivity,BlowImageView.class);
				switch (v.getId()) {
				case R.id.btn_back:
					finish();
					break;
				case R.id.iv_gratification_pic_1:
					// A thumbnail opens only if list_url has an entry at its index; the third
					// needs exactly three paths.
					if(list_url.size()>=1){
						intent.putExtra("url", list_url.get(0));
						startActivity(intent);
					}
					break;
				case R.id.iv_gratification_pic_2:
					if(list_url.size()>=2){
						intent.putExtra("url", list_url.get(1));
						startActivity(intent);
					}
					break;
				case R.id.iv_gratification_pic_3:
					if(list_url.size()==3){
						intent.putExtra("url", list_url.get(2));
						startActivity(intent);
					}
					break;	
				default:
					break;
				}
		}
	};
}
