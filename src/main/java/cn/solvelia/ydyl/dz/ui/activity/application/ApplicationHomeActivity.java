/*
 * Builds the home screen: it wires feature buttons and tiles to the screens they open, shows an
 * endlessly swiping poster carousel with dot indicators, and refreshes the carousel images from
 * the server. On the first creation in a process, initViews starts two background requests. Their
 * replies come back through handleMessage with codes 2 and 3, and each hands its list to an
 * AsyncTask that downloads the images to app files and saves their paths to SharedPreferences.
 * Later instances rebuild the carousel from those preferences in init. The carousel state is
 * shared by init, the adapter, the page listener and LoadImageAsyncTask: imageRes, the static
 * bitmaps, count, index and isClicks.
 */
package cn.solvelia.ydyl.dz.ui.activity.application;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.model.ApplicationDoctorViwepager;
import cn.solvelia.ydyl.dz.model.ApplicationHomeViwepager;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectInformationActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectHospitalActivity;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageActivity;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageBuyActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthKnowledge.HealthKnowledgeMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthTools.HealthToolsMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.hospitalguide.HospitalWebviewActivity;
import cn.solvelia.ydyl.dz.ui.activity.lab.LabListActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallNumberHospitalActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallNumberMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.query.QueryOfOneStopActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.ChildMedicineActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.HypertensionMedicineActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.TraditionalMedicineActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.TyjyActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.SelfHealthMonitoringActivity;
import cn.solvelia.ydyl.dz.ui.fragment.FragmentUtil;
import cn.solvelia.ydyl.dz.ui.widget.AutoScrollViewPager;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.android.ViwepagerUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.solvelia.MD5Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The carousel fields must stay aligned: bitmaps.get(i), imageRes.get(i) and isClicks[i] all
 * describe slot i, and every pager position maps to a slot through position % count.
 */
public class ApplicationHomeActivity extends FragmentUtil {
	/**
	 * Request code for the purchase screen; onActivityResult matches it and asks for the order
	 * status again once the purchase returns RESULT_OK.
	 */
	private static final int ACTIVITY_ARTIFICAL_TRIAGE_BUY = 0;
	// 令牌签名用的盐值
	private static final String KEY1 = "YOUR_TOKEN_SALT_1";
	/**
	 * KEY1 is the inner salt and KEY2 the outer salt of the double MD5 token built in
	 * doGetTfyjklogin.
	 */
	private static final String KEY2 = "YOUR_TOKEN_SALT_2";
	private ImageView iv_tyjy;// 体医金盐图片
	/** 儿保图片 */
	private ImageView iv_children_medical;
	private ImageView iv_hypertension;// 高血压
	private ImageView iv_traditional_medicine;// 中药
	/**
	 * The "homeviwepager" file holds the home carousel keys "homeimage" and "homeimagehtml".
	 */
	private SharedPreferences sharedata;
	/**
	 * The "mainviwepager" file holds the expert carousel keys "mainimage" and "viwepagerhtml",
	 * which LoadImageAsyncTask1 writes.
	 */
	private SharedPreferences shareSpecial;
	/**
	 * editor writes to sharedata; it is cleared as soon as a non-empty home carousel list arrives
	 * and refilled in LoadImageAsyncTask.onPostExecute.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * editor1 writes to shareSpecial; it is cleared and rewritten together in
	 * LoadImageAsyncTask1.onPostExecute.
	 */
	private SharedPreferences.Editor editor1;
	/**
	 * Built by LoadImageAsyncTask as comma-separated pairs of "islinkurl+linkurl" and title. init
	 * reads the saved copy into a local variable of the same name, so that read does not touch
	 * this field.
	 */
	private String homeimagehtml;
	private String viwepagerhtml;// 判断首页轮播图点击事件是否开启
	private String sdpath;// 首页图片路径
	private String sdpathSpecial;
	private Context context;
	 /**
	  * Carousel height in pixels, set by initPoster. init uses a separate local of the same name
	  * for the tile height.
	  */
	 private int height;// 0间隔高度
	private static final String TAG = LogUtil.makeLogTag(ApplicationHomeActivity.class);
	private AutoScrollViewPager mPosterPager;
	private LinearLayout pointsLayout;
	private List<String> imageRes;// 网络图片集合名称
	/**
	 * Static, so decoded images outlive this instance; init decodes from the saved paths only when
	 * this list is empty.
	 */
	private static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private int[] imageResId;// 图片ID集合
	/**
	 * Number of carousel slots. It is 3 for the bundled drawables, or the number of saved image
	 * paths. It is the modulus for every pager position.
	 */
	private int count; // 图片张数
	/**
	 * Raw (unreduced) pager position of the last selected page; initPoints reduces it by count to
	 * pick the highlighted dot.
	 */
	private int index = 0;
	private List<ImageView> points = null;// 保存“点点点”的集合
	private int interval = 4000;// 图片轮播间隔
	/**
	 * One click flag per carousel slot, fixed at ten slots; a true flag makes PosterPagerAdapter
	 * attach a PosterClickListener.
	 */
	private boolean[] isClicks = new boolean[10];
	private ViwepagerUtil vUtil = new ViwepagerUtil();
	/**
	 * Static, so the server fetch in initViews happens once per process; after that, instances
	 * rely on the cached preferences.
	 */
	private static boolean isFirst = true;
	private HorizontalScrollView horizontalScrollView1;
	private ImageView iv_arrow_l, iv_arrow_r;
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_application_home, container, false);
	}

	/**
	 * Views and listeners are looked up before init() because init sizes the four tiles and
	 * attaches a touch listener to horizontalScrollView1. init must also run before initPoints and
	 * initPoster, since it sets context, count, imageRes and bitmaps.
	 */
	private void initViews() throws Exception {
		View v = null;

		mPosterPager = (AutoScrollViewPager) getView().findViewById(R.id.poster_pager);
		pointsLayout = (LinearLayout) getView().findViewById(R.id.points);
		
		v = getView().findViewById(R.id.btn_artificial_triage);
		v.setOnClickListener(mOnClickListener);

		v = getView().findViewById(R.id.btn_appoint_register);
		v.setOnClickListener(mOnClickListener);

		v = getView().findViewById(R.id.btn_lab_search);
		v.setOnClickListener(mOnClickListener);

		v = getView().findViewById(R.id.btn_hospitalguide);
		v.setOnClickListener(mOnClickListener);

		v = getView().findViewById(R.id.btn_callnumber);
		v.setOnClickListener(mOnClickListener);

		v = getView().findViewById(R.id.btn_health_monitoring);
		v.setOnClickListener(mOnClickListener);
		v = getView().findViewById(R.id.btn_health_tools);
		v.setOnClickListener(mOnClickListener);
		v = getView().findViewById(R.id.btn_health_dictionary);
		v.setOnClickListener(mOnClickListener);
		v = getView().findViewById(R.id.btn_query_of_onestop);
		v.setOnClickListener(mOnClickListener);

		horizontalScrollView1 = (HorizontalScrollView) getView().findViewById(R.id.horizontalScrollView1);
		horizontalScrollView1.setOnClickListener(mOnClickListener);
		iv_arrow_l = (ImageView) getView().findViewById(R.id.iv_arrow_l);
		iv_arrow_r = (ImageView) getView().findViewById(R.id.iv_arrow_r);

		iv_tyjy = (ImageView) getView().findViewById(R.id.iv_tyjy);
		iv_tyjy.setOnClickListener(mOnClickListener);
		iv_children_medical = (ImageView) getView().findViewById(R.id.iv_children_medical);
		iv_children_medical.setOnClickListener(mOnClickListener);
		iv_hypertension = (ImageView) getView().findViewById(R.id.iv_hypertension);
		iv_hypertension.setOnClickListener(mOnClickListener);
		iv_traditional_medicine = (ImageView) getView().findViewById(R.id.iv_traditional_medicine);
		iv_traditional_medicine.setOnClickListener(mOnClickListener);

		init();
		initPoints();
		initPoster();

		// The reply codes 2 and 3 passed here are the cases handleMessage sends to
		// GetHomePageCarouses and GetHomeDoctorCarouses.
		if (isFirst) {
			isFirst = false;
			Map<String, String> params = new HashMap<String, String>();
			params.put("clientos", "1");
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetHomePageCarouse", params, 2, 0, false)).start();

			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("clientos", "1");
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetHomeDoctorCarouse", params1, 3, 0, false)).start();
		}

	}

	/**
	 * Falls back to three bundled images unless saved paths exist. Java's split drops trailing
	 * empty strings, so a saved "a.png,b.png," gives two entries and count = 2.
	 */
	private void init() {
		ViewUtils.inject(getActivity());
		context = getActivity();
		points = new ArrayList<ImageView>();
		count = 3;
		imageRes = new ArrayList<String>();
		sharedata = this.getActivity().getSharedPreferences("homeviwepager", 0);
		shareSpecial = this.getActivity().getSharedPreferences("mainviwepager", 0);
		editor = sharedata.edit();
		editor1 = shareSpecial.edit();
		String homeviwepager = sharedata.getString("homeimage", null);
		String homeimagehtml = sharedata.getString("homeimagehtml", null);
		if (homeviwepager != null) {
			if (homeviwepager.length() != 0) {
				String[] text = homeviwepager.split(",");
				for (String str : text) {
					imageRes.add(str);
				}
				count = imageRes.size();
				// Decoding is skipped when the static bitmaps already hold images from an earlier
				// instance, so those are reused as they are.
				if (imageRes.size() > 0 && (bitmaps == null || bitmaps.size() == 0)) {
					bitmaps = getCarouselBitmap(imageRes);

				}
			}
		}
		// Reads the saved string in pairs: "1abc,T1,0,T2," gives four parts, so two pairs. text[0]
		// starts with "1", so isClicks[0] is true; text[2] starts with "0", so isClicks[1] stays
		// false. Only the leading character decides the flag.
		if (homeimagehtml != null) {
			if (homeimagehtml.length() != 0) {
				String[] text = homeimagehtml.split(",");
				for (int i = 0; i < text.length / 2; i++) {
					if (text[i * 2].substring(0, 1).equals("1") && text[i * 2].substring(1).trim() != null) {
						isClicks[i] = true;
					}
				}
			}
		}

		// Decoded only so its width-to-height ratio can size the four special-zone tiles.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_dis_zyys);

		// 每张图占屏幕宽度（减去边距）的一半
		int width = (int) ((getScreen(getActivity()).widthPixels - 24 * (getScreen(getActivity()).densityDpi / 160f) + 0.5f) / 2f);

		// 两图的长度一致，高度按比例缩放
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		// Worked example: a screen 1080 px wide at 480 dpi gives margins of 24 × 3 = 72, so width
		// = (1080 − 72 + 0.5) / 2 = 504. A 300×200 bitmap then gives height = 200 × 504 / 300 =
		// 336. These are caps, not fixed sizes.
		iv_tyjy.setMaxWidth(width);
		iv_tyjy.setMaxHeight(height);

		iv_children_medical.setMaxWidth(width);
		iv_children_medical.setMaxHeight(height);

		iv_hypertension.setMaxWidth(width);
		iv_hypertension.setMaxHeight(height);

		iv_traditional_medicine.setMaxWidth(width);
		iv_traditional_medicine.setMaxHeight(height);

		// ACTION_DOWN has no break, so it falls into the ACTION_MOVE check and the arrows are
		// correct from the first touch. Returning false leaves scrolling to the scroll view.
		horizontalScrollView1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					iv_arrow_r.setVisibility(View.VISIBLE);
				case MotionEvent.ACTION_MOVE:
					// 滑到两端时隐藏对应的箭头
					View view = ((HorizontalScrollView) v).getChildAt(0);
					// The right arrow hides once the content end is within 2 px of the viewport
					// edge. For example, child 1500 wide, viewport 1080, scrollX 420: 1500 <=
					// 1502, so it hides. The left arrow shows once scrolled 12 px or more.
					if (view.getMeasuredWidth() <= v.getScrollX() + v.getWidth() + 2) {
						iv_arrow_r.setVisibility(View.INVISIBLE);
					} else {
						iv_arrow_r.setVisibility(View.VISIBLE);
					}

					if (v.getScrollX() >= 12) {
						iv_arrow_l.setVisibility(View.VISIBLE);
					} else {
						iv_arrow_l.setVisibility(View.INVISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					iv_arrow_l.setVisibility(View.INVISIBLE);
					iv_arrow_r.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		});

		// Fallback images used when no saved paths exist; there are three, matching the default
		// count.
		imageResId = new int[] { R.drawable.ic_application_pager1, R.drawable.ic_application_pager2, R.drawable.ic_application_pager3 };
	}

	// 初始化“点点点”
	private void initPoints() {
		// Rebuilds the dot row from scratch when called again, for example after a download
		// changes count. Without removeAllViews, old dots would stay beside the new ones.
		if (points != null && points.size() > 0) {
			pointsLayout.removeAllViews();
			points = new ArrayList<ImageView>();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(context);
			// index is a raw pager position, so it is reduced. For example, index 1500 with count
			// 3 highlights dot 0.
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

	/**
	 * inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels. The pager
	 * height keeps that ratio at full screen width: a 720×300 image on a 1080 px screen gives 300
	 * × 1080 / 720 = 450.
	 */
	private void initPoster() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 只读取图片尺寸
		BitmapFactory.decodeResource(getResources(), R.drawable.ic_application_pager1, options);// 读取图片信息
		height = options.outHeight * getScreen(getActivity()).widthPixels / options.outWidth;// 计算轮播图高度

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getScreen(getActivity()).widthPixels, height);
		mPosterPager.setLayoutParams(params);

		// A new adapter is set on every call, so a rerun after a download redraws all pages from
		// the new bitmaps.
		mPosterPager.setAdapter(new PosterPagerAdapter());
		// count × 500 lets the user swipe backwards a long way on the near-endless adapter. It is
		// a multiple of count, so the first page shown is slot 0; with count 3 it is 1500.
		mPosterPager.setCurrentItem(count * 500); // 设置viewpager的当前item
		mPosterPager.setInterval(interval);
		mPosterPager.setOnPageChangeListener(new PosterPageChange());
		mPosterPager.setSlideBorderMode(1);
		// Auto-scroll pauses while a finger is down and resumes on move or lift. Returning false
		// still lets the pager handle the swipe.
		mPosterPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case (MotionEvent.ACTION_UP):
					mPosterPager.startAutoScroll();
					break;
				case (MotionEvent.ACTION_MOVE):
					mPosterPager.startAutoScroll();
					break;
				case (MotionEvent.ACTION_DOWN):
					mPosterPager.stopAutoScroll();
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Returns true only when the external storage state is exactly MEDIA_MOUNTED; a read-only
	 * mount returns false.
	 */
	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	/**
	 * Reports Integer.MAX_VALUE pages so swiping seems endless; each page shows slot position %
	 * count.
	 */
	class PosterPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			// getChildAt takes a child index, not a page number. For the large positions used here
			// it returns null, so a new ImageView is built.
			if (container != null && ((ViewPager) container).getChildAt(position) != null) {
				view = ((ViewPager) container).getChildAt(position);
			} else {
				ImageView iv = new ImageView(context);
				view = iv;
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(params);
				// With no saved paths, count is reset to 3 and the bundled drawables are used. For
				// example, position 1501 shows imageResId[1].
				if (imageRes.size() != 0) {
					iv.setImageBitmap(bitmaps.get(position % count));
				} else {
					count = 3;
					iv.setImageResource(imageResId[position % count]);
				}
				((ViewPager) container).addView(view);

				// The listener gets the slot index, not the raw position, so
				// ApplicationIntroActivity receives a value from 0 to count − 1.
				if (isClicks[position % count]) {
					iv.setOnClickListener(new PosterClickListener(position % count));
				}

			}
			return view;

		}

		/**
		 * instantiateItem returns the ImageView itself, so the object handed back here is that
		 * view and can be removed directly.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	class PosterPageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Resets every dot and then highlights the selected slot. If no dots exist yet, it builds
		 * them; initPoints then highlights the same slot from index.
		 */
		@Override
		public void onPageSelected(int position) {
			index = position;
			if (points.size() > 0) {
				for (int i = 0; i < count; i++) {
					points.get(i).setBackgroundResource(R.drawable.feature_point);
				}
				points.get(position % count).setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				initPoints();
			}
		}
	}

	/**
	 * Decodes each path in order. BitmapFactory.decodeFile returns null for a missing or
	 * unreadable file, and that null is still added, so positions stay aligned with imageRes.
	 */
	private List<Bitmap> getCarouselBitmap(List<String> listString) { // 返回List<Bitmap>轮播图图片

		List<Bitmap> list = new ArrayList<Bitmap>();
		for (String str : listString) {
			Bitmap bmap = BitmapFactory.decodeFile(str, null);
			list.add(bmap);
		}
		return list;
	}

	int responseFlag = 0;
	/**
	 * Sends each tapped view, by id, to its screen. Request code 14 opens login from the buttons,
	 * 18 opens profile completion and 21 opens login for the tyjy tile. onActivityResult reacts
	 * only to 0 and 21.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The current person is read on every tap; only the lab search and one-stop query
			// branches use its stuNumber.
			PersonEntity person = getCurrentPersonEntity();
			Intent intent = null;
			switch (view.getId()) {
			case R.id.btn_artificial_triage:
				if (isLoginOfApp()) {
					doGetOrderUseInfo();
				} else {
					intent = new Intent(getActivity(), InscriptionRegistryActivity.class);
					startActivityForResult(intent, 14);
				}
				break;

			case R.id.btn_appoint_register:
				intent = new Intent(getActivity(), AppointmentSelectHospitalActivity.class);
				startActivity(intent);
				break;

			case R.id.btn_lab_search:
				// Both lab search and one-stop query need a login and a non-empty stuNumber.
				// Without a stuNumber, a dialog offers the profile completion screen.
				if (!isLoginOfApp()) {
					intent = new Intent(getActivity(), InscriptionRegistryActivity.class);
					startActivityForResult(intent, 14);
				} else {
					if (StringUtil.isEmpty(person.getStuNumber())) {
						CustomNewDialog.Builder builder = new CustomNewDialog.Builder(getActivity());
						builder.setTitle("提示");
						builder.setMessage(R.string.no_real_info);
						builder.setPositiveButton(R.string.goto_perfect, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(getActivity(), PerfectInformationActivity.class);
								startActivityForResult(intent, 18);

								dialog.dismiss();
							}
						});
						builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create(0).show();
						// This break leaves the whole switch, so the break after the if-else is
						// reached only on the login path.
						break;
					} else {
						// 化验查询
						intent = new Intent(getActivity(), LabListActivity.class);
						startActivity(intent);
						break;
					}
				}
				break;
			case R.id.btn_hospitalguide:
				intent = new Intent(getActivity(), HospitalWebviewActivity.class);
				intent.putExtra("et1", "ApplicationHomeActivity");
				startActivity(intent);
				break;
			case R.id.btn_query_of_onestop:

				if (!isLoginOfApp()) {
					intent = new Intent(getActivity(), InscriptionRegistryActivity.class);
					startActivityForResult(intent, 14);
				} else {
					if (StringUtil.isEmpty(person.getStuNumber())) {
						CustomNewDialog.Builder builder = new CustomNewDialog.Builder(getActivity());
						builder.setTitle("提示");
						builder.setMessage(R.string.no_real_info);
						builder.setPositiveButton(R.string.goto_perfect, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(getActivity(), PerfectInformationActivity.class);
								startActivityForResult(intent, 18);
								dialog.dismiss();
							}
						});
						builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create(0).show();
					} else {

						intent = new Intent(getActivity(), QueryOfOneStopActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.btn_callnumber:
				if (isLoginOfApp()) {
					// A saved hospital with a non-empty code or name opens the call-number main
					// screen; otherwise the user picks a hospital first.
					LineCallNumberHospitalEntity item = ShareUtil.getLineCallNumberHospital(getActivity());
					// 如果没有 判断为第一次线上叫号 进入医院列表
					String yljgdm = item.getYljgdm();
					String yljgmc = item.getYljgmc();
					if ((yljgdm != null && yljgdm.length() > 0) || (yljgmc != null && yljgmc.length() > 0)) {
						intent = new Intent(getActivity(), LineCallNumberMainActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(getActivity(), LineCallNumberHospitalActivity.class);
						startActivity(intent);
					}
				} else {
					intent = new Intent(getActivity(), InscriptionRegistryActivity.class);
					startActivityForResult(intent, 14);
				}
				break;
			case R.id.iv_tyjy:

				// Disabled to block repeat taps while the request or login screen is pending;
				// onResume, or the no-network branch, enables it again.
				iv_tyjy.setEnabled(false);
				if (SystemInfoUtil.isNetworkAvailable(getActivity())) {
					if (StringUtil.isEmpty(ShareUtil.getPassWord(getActivity()))) {
						// 未登陆 先登陆
						intent = new Intent(getActivity(), InscriptionRegistryActivity.class);
						startActivityForResult(intent, 21);
					} else {
						// The password is already known to be non-empty here, so only the app
						// login check picks between calling the service and opening login.
						if (!StringUtil.isEmpty(ShareUtil.getPassWord(getActivity()))) {

							if (isLoginOfApp()) {
								doGetTfyjklogin();

							} else {
								// app未登陆 先登陆
								intent = new Intent(getActivity(), InscriptionRegistryActivity.class);
								startActivityForResult(intent, 21);
							}
						} else {
							doGetTfyjklogin();
						}
					}
				} else {
					NormalUtil.showToast(getActivity(), getActivity().getString(R.string.unavailable_network));
					iv_tyjy.setEnabled(true);
				}

				break;

			case R.id.iv_children_medical:

				intent = new Intent(getActivity(), ChildMedicineActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_hypertension:

				intent = new Intent(getActivity(), HypertensionMedicineActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_traditional_medicine:

				intent = new Intent(getActivity(), TraditionalMedicineActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_health_monitoring:

				if (isLoginOfApp()) {

					// Records a "health_monitoring" analytics event before the monitoring screen
					// opens.
					MobclickAgent.onEvent(getActivity(), "health_monitoring");

					intent = new Intent(getActivity(), SelfHealthMonitoringActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(), InscriptionRegistryActivity.class);
					startActivityForResult(intent, 14);
				}
				break;
			case R.id.btn_health_tools:
				intent = new Intent(getActivity(), HealthToolsMainActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_health_dictionary:
				intent = new Intent(getActivity(), HealthKnowledgeMainActivity.class);
				startActivity(intent);

				break;

			}
		}
	};

	/**
	 * Opens ApplicationIntroActivity with the carousel slot index as the "position" extra.
	 */
	class PosterClickListener implements View.OnClickListener {

		private int position = 0;

		public PosterClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// 如果有点击事件
			// 跳转
			Intent intent = new Intent(getActivity(), ApplicationIntroActivity.class);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mPosterPager.startAutoScroll();
		iv_tyjy.setEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		mPosterPager.stopAutoScroll();
	}

	/**
	 * 人工分诊获取用户状态
	 */
	public void doGetOrderUseInfo() {
		showLoadingView();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderitem", "1");// 订单项
		PersonEntity entity = getCurrentPersonEntity();
		params.put("patientid", entity.getPatientid());
		new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetOrderUseInfo", params, 1, 1, false)).start();
	}

	/**
	 * 体医金盐获取用户状态
	 */
	public void doGetTfyjklogin() {
		// The token is MD5(MD5(mobile + timestamp + KEY1) + KEY2), where timestamp is the current
		// millisecond count as a decimal string. Username, token, nickname and timestamp are then
		// repeated in the URL given to TyjyActivity; password and picture are sent only in the
		// request.
		final String mMobile = getCurrentPersonEntity().getMobile();
		final String mRealName = getCurrentPersonEntity().getRealName();
		String url = XxtUtil.getAvatarUrl(GlobalManager.getSN(getActivity()), true, getCurrentPersonEntity().getToken());
		String timeStamp = Long.toString(System.currentTimeMillis());
		String mobile = mMobile;
		String token = MD5Util.GetMD5Code(MD5Util.GetMD5Code(mobile + timeStamp + KEY1) + KEY2);
		String password = ShareUtil.getPassWord(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", mMobile);
		params.put("token", token);
		// The avatar URL is sent only when XxtUtil returns a non-empty one.
		if (!StringUtil.isEmpty(url)) {
			params.put("picture", url);
		}
		params.put("nickname", mRealName);
		params.put("password", password);
		params.put("timestamp", timeStamp);

		HttpClientUtil.doGetTyjy(getActivity(), Constants.SPORTS_HEALTH, params, new HttpClientUtil.HttpCallBack() {

			@Override
			public void callBack(String str) {
				Log.i("TAG", str);
				Intent intent = new Intent(getActivity(), TyjyActivity.class);
				intent.putExtra("urlString", Constants.SPORTS_HEALTH + "?username=" + mMobile + "&token=" + token + "&nickname=" + mRealName
						+ "&timestamp=" + timeStamp);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean isLoginOfApp() {
		String account = ShareManager.getAccount(getActivity());
		if (StringUtil.isEmpty(account)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			getUserStatus(msg);
			break;
		case 2:
			GetHomePageCarouses(msg);
			break;
		case 3:
			GetHomeDoctorCarouses(msg);
			break;
		case 4:
			GetTyjyCarouses(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * A false outer "success" shows the server's "msg" as a toast. Otherwise the nested "data"
	 * object is read: its "success" string "0" opens the buy screen with request code 0, and any
	 * other value opens the triage screen.
	 */
	private void getUserStatus(Message msg) {
		dismissLoadingView();
		JSONObject retObj = JSONObject.parseObject(msg.getData().get("result").toString());
		if (retObj.getBooleanValue("success")) {
			retObj = JSON.parseObject(retObj.getString("data"));
			if ("0".equals(retObj.getString("success"))) {// 未购买 先购买
				Intent intent = new Intent(this.getActivity(), ArtificialTriageBuyActivity.class);
				startActivityForResult(intent, ACTIVITY_ARTIFICAL_TRIAGE_BUY);
			} else {
				Intent intent = new Intent(this.getActivity(), ArtificialTriageActivity.class);
				startActivity(intent);
			}
		} else {
			NormalUtil.showToast(getActivity(), retObj.getString("msg"));
			return;
		}
	}

	/**
	 * The saved home keys are cleared only when the list is non-empty, so an empty reply keeps the
	 * old cache. They stay empty until LoadImageAsyncTask writes the new values.
	 */
	private void GetHomePageCarouses(Message msg) {
		dismissLoadingView();

		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));// String转换JSONObject
		if (retObj.getBooleanValue("success")) {

			List<ApplicationHomeViwepager> applicationHomeViwepagers = JSON.parseArray(retObj.getString("data"), ApplicationHomeViwepager.class);// JSONObj转化为ArrayList

			if (applicationHomeViwepagers.size() > 0) {
				editor.clear().commit();
				sdcardSave(applicationHomeViwepagers);// 数据加载到sd卡
			}
		}

	}

	/**
	 * Unlike the home carousel, the expert preferences are cleared later, inside
	 * LoadImageAsyncTask1.onPostExecute.
	 */
	private void GetHomeDoctorCarouses(Message msg) {
		dismissLoadingView();

		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));// String转换JSONObject
		if (retObj.getBooleanValue("success")) {

			List<ApplicationDoctorViwepager> doctorviwepagers = JSON.parseArray(retObj.getString("data"), ApplicationDoctorViwepager.class);// JSONObj转化为ArrayList
			if (doctorviwepagers.size() > 0) {
				sdcardSave1(doctorviwepagers);// 数据加载到sd卡
			}
		}

	}

	/**
	 * Opens TyjyActivity without the URL extra that doGetTfyjklogin supplies.
	 */
	private void GetTyjyCarouses(Message msg) {
		dismissLoadingView();

		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));// String转换JSONObject
		if (retObj.getBooleanValue("success")) {

			Intent intent = new Intent(getActivity(), TyjyActivity.class);
			startActivity(intent);

		}

	}

	// 循环获取图片路径和isjump是否为跳转类型的拼接字符串
	private void sdcardSave(List<ApplicationHomeViwepager> applicationHomeViwepagers) {
		// homeimagehtml is reset before the task appends to it. The download directory is created
		// on demand.
		this.homeimagehtml = "";
		sdpath = AppInfoUtil.getAppFilePath(context) + "/ydyl/pub/images/download/homeViwepagerImages/";
		File path = new File(sdpath);
		if (!path.exists()) {
			path.mkdirs();
		}
		long count_copy;
		count_copy = applicationHomeViwepagers.size();
		LoadImageAsyncTask asyncTask = new LoadImageAsyncTask();
		asyncTask.execute(applicationHomeViwepagers.toArray(new ApplicationHomeViwepager[(int) count_copy]));

	}

	private void sdcardSave1(List<ApplicationDoctorViwepager> doctorviwepagers) {
		// viwepagerhtml is reset before LoadImageAsyncTask1 appends to it. The expert image
		// directory is created on demand.
		viwepagerhtml = "";
		sdpathSpecial = AppInfoUtil.getAppFilePath(context) + "/ydyl/pub/images/download/DoctorViwepagerImages/";
		File path = new File(sdpathSpecial);
		if (!path.exists()) {
			path.mkdirs();
		}
		long count_copy;
		count_copy = doctorviwepagers.size();
		LoadImageAsyncTask1 asyncTask = new LoadImageAsyncTask1();
		asyncTask.execute(doctorviwepagers.toArray(new ApplicationDoctorViwepager[(int) count_copy]));

	}

	// 下载首页轮播图并保存到本地
	public class LoadImageAsyncTask extends AsyncTask<ApplicationHomeViwepager, Integer, List<String>> {

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Entries with an empty res_smallpng are skipped. Each local name is
		 * "id<id>ver<version>=<last path segment>", so id 5, version 2 and "img/a.png" become
		 * "id5ver2=a.png". A new version means a new file, and an existing file is not downloaded
		 * again.
		 */
		@Override
		protected List<String> doInBackground(ApplicationHomeViwepager... params) {
			List<String> nImageReses = new ArrayList<String>();
			for (ApplicationHomeViwepager applicationHomeViwepager : params) {
				String filepath;
				File imageFile;
				if (!StringUtil.isEmpty(applicationHomeViwepager.getRes_smallpng())) {
					filepath = Constants.VIWEPAGER + applicationHomeViwepager.getRes_smallpng();

					imageFile = new File(sdpath + "id" + applicationHomeViwepager.getId() + "ver" + applicationHomeViwepager.getVersion() + "="
							+ applicationHomeViwepager.getRes_smallpng().substring(applicationHomeViwepager.getRes_smallpng().lastIndexOf("/") + 1));
					nImageReses.add(imageFile.getPath());

					// Appends one pair per entry; the first character of islinkurl later decides
					// whether that slot is clickable.
					homeimagehtml = homeimagehtml + applicationHomeViwepager.getIslinkurl() + applicationHomeViwepager.getLinkurl() + ","
							+ applicationHomeViwepager.getHomepagetitle() + ",";
					if (!imageFile.exists() && vUtil.getBitmap(filepath) != null) {
						vUtil.saveMyBitmap(imageFile, vUtil.getBitmap(filepath));
					}

				}
			}

			return nImageReses;

		}

		/**
		 * On the main thread: replaces imageRes, decodes bitmaps, sets count and rebuilds isClicks
		 * from homeimagehtml. It then redraws the dots and pager, asks vUtil.deleteBitmap to prune
		 * sdpath against the kept paths, and saves both strings.
		 */
		@Override
		protected void onPostExecute(List<String> result) { // doInBackground返回时触发，可进行更新UI操作

			imageRes = result;
			if (imageRes.size() > 0) {
				bitmaps = getCarouselBitmap(imageRes);
			}
			count = imageRes.size();
			String homeimage = "";
			for (String str : result) {
				homeimage = homeimage + str + ",";
			}
			String[] text = ApplicationHomeActivity.this.homeimagehtml.split(",");
			ApplicationHomeActivity.this.isClicks = new boolean[10];
			for (int i = 0; i < text.length / 2; i++) {
				if (text[i * 2].substring(0, 1).equals("1") && text[i * 2].substring(1).trim() != null) {
					ApplicationHomeActivity.this.isClicks[i] = true;
				}
			}
			initPoints();
			initPoster();
			vUtil.deleteBitmap(sdpath, imageRes);
			// substring(0, length()) keeps the whole string, including the trailing comma; split
			// in init later drops the empty tail.
			editor.putString("homeimagehtml", homeimagehtml.substring(0, homeimagehtml.length()));
			editor.putString("homeimage", homeimage.substring(0, homeimage.length()));

			editor.commit();

		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}
	}

	// 下载专家轮播图并保存到本地
	public class LoadImageAsyncTask1 extends AsyncTask<ApplicationDoctorViwepager, Integer, List<String>> {
		/**
		 * Holds every entry, while the returned list holds only homepage ones. onPostExecute saves
		 * and prunes from this list, so non-homepage images are kept too.
		 */
		private List<String> list = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<String> doInBackground(ApplicationDoctorViwepager... params) {
			List<String> nImageReses = new ArrayList<String>();
			for (final ApplicationDoctorViwepager doctorviwepager : params) {
				String filepath;

				if (!StringUtil.isEmpty(doctorviwepager.getRes_smallpng())) {
					filepath = Constants.VIWEPAGER + doctorviwepager.getRes_smallpng();
					final File imageFile = new File(sdpathSpecial + "special" + "id" + doctorviwepager.getId() + "ver" + doctorviwepager.getVersion() + "="
							+ doctorviwepager.getRes_smallpng().substring(doctorviwepager.getRes_smallpng().lastIndexOf("/") + 1));// 如果sdpath+文件名存在则不下载,不存在则创建一个该文件并将网络图片保存到其中
					// Only entries whose trimmed ishomepage is "1" go into the returned list.
					if (doctorviwepager.getIshomepage().trim().equals("1")) {
						// The experttype value is prepended to the path. onPostExecute strips
						// exactly one leading character, which matches only when experttype is one
						// character long.
						nImageReses.add(doctorviwepager.getExperttype() + imageFile.getPath());
					}
					list.add(doctorviwepager.getExperttype() + imageFile.getPath());
					viwepagerhtml = viwepagerhtml + doctorviwepager.getExperttype() + doctorviwepager.getLinkurl() + ",";

					if (!imageFile.exists()) { // 若用户需要图片保存的位置不存在图片时, 执行从网络获取操作

						// Each download runs on its own thread, so doInBackground, and therefore
						// onPostExecute, can finish before the files are written.
						new Thread(new Runnable() {

							@Override
							public void run() {
								vUtil.saveMyBitmap(imageFile, vUtil.getBitmap(filepath));

							}
						}).start();

					}
				}

			}

			return nImageReses;

		}

		@Override
		protected void onPostExecute(List<String> result) { // doInBackground返回时触发，可进行更新UI操作

			// Clears then refills, so keys from an older expert list do not survive.
			editor1.clear().commit();// 全局更新图片
			String mainimage = "";
			List<String> ImageReses = new ArrayList<String>();
			for (String str : list) {
				mainimage = mainimage + str + ",";
				// substring(1) drops the experttype character to recover the file path handed to
				// deleteBitmap.
				ImageReses.add(str.substring(1));
			}
			vUtil.deleteBitmap(sdpathSpecial, ImageReses);
			editor1.putString("viwepagerhtml", viwepagerhtml.substring(0, viwepagerhtml.length()));
			editor1.putString("mainimage", mainimage.substring(0, mainimage.length()));

			editor1.commit();

		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_ARTIFICAL_TRIAGE_BUY:
				// 判断是否开通功能
				doGetOrderUseInfo();
				break;

			case 21:
				doGetTfyjklogin();
				break;
			default:
				break;
			}
		}
	}

}
