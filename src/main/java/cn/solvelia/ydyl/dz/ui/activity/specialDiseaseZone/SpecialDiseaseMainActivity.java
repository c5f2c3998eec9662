/*
 * Shows the special-disease menu with a looping banner carousel on top, where each button opens
 * its own disease screen. Banners start from a comma-joined list cached in SharedPreferences, or
 * from three bundled drawables when nothing is cached. The first time in a process, the carousel
 * list is requested from the server. The response reaches handleMessage, which starts
 * LoadImageAsyncTask to download missing images into app storage. Its onPostExecute then replaces
 * imageRes and count, saves the new cache and rebuilds the dots and the pager. The shared fields
 * imageRes, count, index and points must stay consistent, because every page index is reduced with
 * position % count.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.ApplicationDoctorViwepager;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric.ClimactericlistActivity;
import cn.solvelia.ydyl.dz.ui.widget.AutoScrollViewPager;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.ViwepagerUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpecialDiseaseMainActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(SpecialDiseaseMainActivity.class);
    int responseFlag = 0;
    /**
     * Static, so the carousel request is sent only once per process; later instances of this
     * screen use the cached list.
     */
    private static boolean isFirst_doc = true;
    private Context context;
    @ViewInject(R.id.poster_pager) private AutoScrollViewPager mPosterPager;
    @ViewInject(R.id.points) private LinearLayout pointsLayout;
    private List<ImageView> points = null;//点点
    private List<String> imageRes;
    /**
     * Holds the three bundled banners shown when imageRes is empty; its length is the fallback
     * value of count.
     */
    private int[] imageResId;
    /**
     * Last page selected in the pager; initPoints uses index % count to mark the current dot when
     * the dots are rebuilt.
     */
    private int index = 0;
    private int count;
    /**
     * Milliseconds passed to the pager's setInterval as the auto-scroll delay.
     */
    private int interval = 4000;
    private SharedPreferences sharedata;
    private SharedPreferences.Editor editor;
    private String sdpath;
    private ViwepagerUtil vUtil = new ViwepagerUtil();
    private String viwepagerhtml;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MobclickAgent.onEvent(mBaseActivity, "special");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_disease_main);
	
		initWidget();
	}
	
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_children_medical);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_hypertension);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_traditional_medicine);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_obstetrics_gynecology);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_diabetes);
		v.setOnClickListener(mOnClickListener);
		
		initShuffling();
		
		
	}
	
	// 初始化轮播图
		private void initShuffling() {
			// Binds the @ViewInject fields mPosterPager and pointsLayout, which must happen before
			// initPoints and initPoster use them.
			ViewUtils.inject(this);
			context = this;
			imageRes = new ArrayList<String>();
			points = new LinkedList<ImageView>();
			// The default of 3 matches the three entries of imageResId, so the fallback banners
			// index correctly.
			count = 3;
			imageRes = new ArrayList<String>();
			sharedata = getSharedPreferences("mainviwepager", Context.MODE_PRIVATE);
			editor = sharedata.edit();
			String mainviwepager = sharedata.getString("mainimage", null);
			if (mainviwepager != null && mainviwepager.length() != 0) {
				// Cached value is written with a trailing comma, and split drops trailing empty
				// strings, so "2/a.png,3/b.png," yields two entries.
				String[] text = mainviwepager.split(",");
				for (String str : text) {
					imageRes.add(str);
				}
				count = imageRes.size();
			}
			imageResId = new int[] { R.drawable.ic_child_medical_banner, R.drawable.ic_hypertension_medical_banner, R.drawable.ic_traditional_medical_banner };
			initPoints();
			initPoster();
			if (isFirst_doc) {
				isFirst_doc = false;
				Map<String, String> map = new HashMap<String, String>();
				map.put("clientos", "1");
				new Thread(new HttpForPlatformRunnable(
						Constants.HOST_TRIAGE	+ "GetHomeDoctorCarouse", map, 1, 0,
						false)).start();
			}
		}
	
	/** 轮播指示点 */
	private void initPoints() {
		// On a rebuild after a download, the old dots are discarded so the layout holds exactly
		// count dots.
		if (points.size() > 0) {
			points = new LinkedList<ImageView>();
			pointsLayout.removeAllViews();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(context);
			if (i == index % count) {
				point.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				point.setBackgroundResource(R.drawable.feature_point);
			}
			point.setLayoutParams(lp);
			points.add(point);
			pointsLayout.addView(point);
		}
	}

	private void initPoster() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mPosterPager.setLayoutParams(params);
		mPosterPager.setAdapter(new PosterPagerAdapter());
		// Starts far into the effectively unbounded page range so the user can swipe backwards.
		// With count 3 the start page is 1500, and 1500 % 3 = 0 shows the first banner.
		mPosterPager.setCurrentItem(count * 500);
		mPosterPager.setInterval(interval);
		mPosterPager.setOnPageChangeListener(new PosterPageChange());
		mPosterPager.setSlideBorderMode(1);
		mPosterPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Auto-scroll pauses while a finger is down and resumes on move or release;
				// returning false lets the pager still handle the swipe.
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosterPager.stopAutoScroll();
					break;
				case MotionEvent.ACTION_MOVE:
					mPosterPager.startAutoScroll();
					break;
				case MotionEvent.ACTION_UP:
					mPosterPager.startAutoScroll();
					break;
				}
				return false;
			}
		});
	}

	// ---------------------------------------------------------------//
	// 图片轮播处理的Adapter
	class PosterPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// An effectively unbounded count makes the carousel loop; every page maps to a banner
			// through position % count.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			// Returns the container's existing child at that index if there is one; otherwise it
			// builds and adds a new ImageView.
			if (container != null && ((ViewPager) container).getChildAt(position) != null) {
				view = ((ViewPager) container).getChildAt(position);
			} else {
				ImageView posterNet = new ImageView(context);
				view = posterNet;
				posterNet.setAdjustViewBounds(true);
				posterNet.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				posterNet.setLayoutParams(params);

				if (imageRes.size() != 0) {
					// Each cached entry is the expert type's first character followed by the file
					// path. For "2/data/x.png", the file "/data/x.png" is decoded and the click
					// listener gets position 2 - 1 = 1.
					posterNet.setImageBitmap(BitmapFactory.decodeFile(imageRes.get(position % count).substring(1)));
					posterNet.setOnClickListener(new PosterClickListener(Integer.parseInt(imageRes.get(position % count).substring(0, 1)) - 1));
				} else {
					posterNet.setImageResource(imageResId[position % count]);
				}
				((ViewPager) container).addView(view);
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}
	}

	// ---------------------------------------------------------------//
	// 图片轮播处理的ChangeListener
	class PosterPageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			// All dots are reset, then the one for this page is marked. For example, page 1501
			// with count 3 lights dot 1.
			index = arg0;
			for (int i = 0; i < count; i++) {
				points.get(i).setBackgroundResource(R.drawable.feature_point);
			}
			points.get(arg0 % count).setBackgroundResource(R.drawable.feature_point_cur);
		}
	}

	// ---------------------------------------------------------------//
	// 图片轮播处理的ClickListener
	class PosterClickListener implements View.OnClickListener {
		private int position;
		public PosterClickListener(int position) {
			// Zero-based slot taken from the entry's leading digit, sent as the "position" extra
			// to DoctorIntroActivity.
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			//跳转处理
			Intent intent = new Intent(mBaseActivity, DoctorIntroActivity.class);
			intent.putExtra("position",position);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-scroll runs only while the screen is in the foreground; onPause stops it.
		mPosterPager.startAutoScroll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPosterPager.stopAutoScroll();
	}
	
	@Override
	public void handleMessage(Message msg) {
		dismissLoadingView();
		switch (msg.what) {
		// Message code 1 is treated as the carousel response.
		case 1:
			GetHomeDoctorCarouses(msg);
			break;
		default:
			break;
		}
	}
	
	private void GetHomeDoctorCarouses(Message msg) {
		dismissLoadingView();
		com.alibaba.fastjson.JSONObject retObj = JSON.parseObject(msg
				.getData().getString("result"));
		// Only a successful, non-empty list clears the cache and starts the download; an empty
		// list keeps the banners already cached.
		if (retObj.getBooleanValue("success")) {
			List<ApplicationDoctorViwepager> appDocViwepagers = JSON.parseArray(
					retObj.getString("data"), ApplicationDoctorViwepager.class);
			if (appDocViwepagers.size() > 0) {
				editor.clear().commit();
				sdcardSave(appDocViwepagers);
			}
		}
	}
	
	private void sdcardSave(List<ApplicationDoctorViwepager> appDocViwepagers) {
		// count is set by onPostExecute, so afterwards it equals the size of the returned list, or
		// the number of bundled banners when that list is empty.
		viwepagerhtml  = "";
		// Downloaded banners go under the app's file path; the directory is created if missing, so
		// the image files can be written into it.
		sdpath =AppInfoUtil.getAppFilePath(context) + "/ydyl/pub/images/download/DoctorViwepagerImages/";// 文件目录
		File path1 = new File(sdpath);
		if (!path1.exists()) {// 文件目录不存在时创建
			path1.mkdirs();
		}
		LoadImageAsyncTask asyncTask = new LoadImageAsyncTask();
		asyncTask.execute(appDocViwepagers.toArray(new ApplicationDoctorViwepager[appDocViwepagers.size()]));
	}
	
	public class LoadImageAsyncTask extends AsyncTask<ApplicationDoctorViwepager, Integer, List<String>> { 
		 // 子类需要实现的方法，启动后台任务 
		 private List<String> list = new ArrayList<String>();
		 @Override 
		 protected List<String> doInBackground(ApplicationDoctorViwepager... params) { 
			 List<String> mImageReses = new ArrayList<String>();
			 for (ApplicationDoctorViwepager post : params) {
				 if (!StringUtil.isEmpty(post.getRes_smallpng())) {
					 final String filepath = Constants.VIWEPAGER + post.getRes_smallpng();
					 // The local name includes the id and version, for example id 7, version 2 and
					 // "a/b/pic.png" become "id7ver2=pic.png". A new version therefore produces a
					 // new file and a fresh download.
					 final File imageFile = new File(sdpath + "id"+post.getId()+"ver"+post.getVersion()+"=" + post.getRes_smallpng().substring(post.getRes_smallpng().lastIndexOf("/") + 1));
					 // Only entries with ishomepage "1" appear in the carousel, prefixed with
					 // their expert type; every image path still goes into list.
					 if (post.getIshomepage().trim().equals("1")) {
						 mImageReses.add(post.getExperttype() + imageFile.getPath());
						 list.add(imageFile.getPath());
					 }else {
						 list.add(imageFile.getPath());
					 }
					 // Every entry with an image adds expert type plus link URL and a comma, saved
					 // later under "viwepagerhtml".
					 viwepagerhtml += post.getExperttype() + post.getLinkurl() + ",";
					 // Each missing image is fetched on its own thread, which this task waits
					 // for, so the file is written before the pager decodes it.
					 if (!imageFile.exists()) {
						 Thread loader = new Thread(new Runnable() {
							 @Override
							 public void run() {
								 vUtil.saveMyBitmap(imageFile, vUtil.getBitmap(filepath));			
							 }
						 });
						 loader.start();
						 try {
							 loader.join();
						 } catch (InterruptedException e) {
							 Thread.currentThread().interrupt();
						 }
					 }
				 }
			 }
			 return mImageReses; 
		 } 
		 
		 @Override 
		 protected void onPostExecute(List<String> result) { 
			 //后台任务执行完毕,调用更新UI 
			 imageRes = result;
			 // Runs on the main thread, so the shared carousel fields can be replaced here before
			 // the views are rebuilt.
			 count = imageRes.size() > 0 ? imageRes.size() : imageResId.length;
			 String str = "";
			 for (String string : imageRes) {
				 str += string + ",";
			 }
			 // Receives the download directory and the paths of every image in this response.
			 vUtil.deleteBitmap(sdpath,list);
			 editor.putString("viwepagerhtml", viwepagerhtml.substring(0, viwepagerhtml.length()));
			 // The string keeps its trailing comma, which the split in initShuffling drops when
			 // the cache is read.
			 editor.putString("mainimage",  str.substring(0, str.length()));
			 editor.commit();
			 initPoints();
			 // Rebuilding the dots and a fresh adapter makes the pager use the new count and
			 // images.
			 initPoster();
		 } 
		 
		 @Override 
		 protected void onPreExecute() { 
			 // 子线程开始启动，由主线程调用 
		 } 
		 
		 @Override 
		 protected void onProgressUpdate(Integer... values) { 
		 }
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back closes the screen; each other button opens its disease screen on top of this
			// one.
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_children_medical:
				Intent intent = new Intent(mBaseActivity, ChildMedicineActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_hypertension:
				intent = new Intent(mBaseActivity, HypertensionMedicineActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_obstetrics_gynecology:
				intent = new Intent(mBaseActivity, ClimactericlistActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_diabetes:
				intent = new Intent(mBaseActivity, DiabetesMedicineMainActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_traditional_medicine:
				intent = new Intent(mBaseActivity, TraditionalMedicineActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
