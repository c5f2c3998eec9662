/*
 * Shows a paged list of health articles under a header image gallery that advances on its own.
 * onActivityCreated runs setup in a fixed order: page settings first, then initWidgetControls
 * starts the auto-scroll timer and the first page request, then init builds the header and binds
 * the list, and only after that are the argument images fed to the gallery. Network results come
 * back through handleMessage: what 1 replaces the list, what 2 appends a further page, and what 4
 * moves the gallery. The timer task, a watcher thread and onDestroy coordinate through
 * timeCondition and timeFlag under the task's monitor.
 */
package cn.solvelia.ydyl.dz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.TbInformationDetailsEntity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleActivity;
import cn.solvelia.ydyl.dz.ui.adapter.ImageAdapter;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.solvelia.GuideGallery;
import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.utils.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JkzxFragment extends FragmentUtil {
	Button view;
	Button views;
	ImageLoader imageLoader;
	/**
	 * 展示文章的集合
	 */
	List<TbInformationDetailsEntity> resarticles;
	/**
	 * Articles passed in the arguments for the Constants.rtid category; only their image fields
	 * are used, to fill the header gallery.
	 */
	static List<TbInformationDetailsEntity> mResarticles;
	/**
	 * 展示文章栏目的ListView
	 */
	private FooterListViewExt listview_resarticles;
	ImageAdapter imageAdapter;
	/**
	 * 文章adapter
	 */
	private MyAdapter adapterResarticles;
	/**
	 * 是否显示结束标志
	 */
	private boolean hasFooter = false;
	/**
	 * Gallery image addresses; their count also sets how many indicator dots are added, which
	 * changePointView relies on.
	 */
	private List<String> imageUrls;
	/**
	 * True only for the Constants.rtid category, and sent as isFirstLoad with the first request
	 * and with every later page of that category.
	 */
	private boolean isFirst;
	LinearLayout pointLinear;
	/**
	 * Next page to request, starting at 1; it advances only after a response returns a full page.
	 */
	private int pageNumber;
	private int pageSize;
	/**
	 * Number of articles received in the arguments, counted whether or not each has an image.
	 */
	public int cont;
	public GuideGallery images_ga;
	public ImageTimerTask timeTaks = null;
	View imaview;
	View headerView;
	/**
	 * Target gallery position, written on the Timer thread and applied when message 4 is handled.
	 */
	int gallerypisition = 0;
	private Thread timeThread = null;
	/**
	 * Set by onDestroy so the watcher loop in timeThread ends after its current sleep.
	 */
	private boolean isExit = false;
	Timer autoGallery = new Timer();

	/**
	 * Binds article rows to a list reference that refresh replaces wholesale.
	 */
	class MyAdapter extends BaseAdapter {
		private ImageLoader imageLoader;
		List<TbInformationDetailsEntity> mResarticles;
		private Context mContext;

		public MyAdapter(List<TbInformationDetailsEntity> resarticles,
						 Context context) {
			mResarticles = resarticles;
			mContext = context;
		}

		public int getCount() {
			return mResarticles.size();
		}

		public Object getItem(int position) {
			return mResarticles.get(position);
		}

		/**
		 * Every row reports id 0, so click handling works from the position instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup group) {

			// Created on the first bind and reused for every later row.
			if (imageLoader == null) {
				imageLoader = new ImageLoader(getActivity());
			}
			// 判断是否缓存
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_resarticle, null);
				holder = new ViewHolder();
				holder.image_articlelist = (ImageView) convertView
						.findViewById(R.id.image_articlelist);
				holder.textview_articlelist_title = (TextView) convertView
						.findViewById(R.id.textview_articlelist_title);
				holder.textview_articlelist_introduction = (TextView) convertView
						.findViewById(R.id.textview_articlelist_introduction);
				holder.textview_articlelist_time = (TextView) convertView
						.findViewById(R.id.textview_articlelist_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TbInformationDetailsEntity mArticle = mResarticles.get(position);

			// A non-empty icon is appended to Constants.image_url; an empty one clears the
			// drawable so a recycled row doesn't keep the image of the article it showed before.
			if (!StringUtil.isEmpty(mArticle.getRes_icon())) {
				String strImageUrl = Constants.image_url;
				imageLoader.DisplayImage(strImageUrl + mArticle.getRes_icon(),
						holder.image_articlelist,
						1);
			} else {
				holder.image_articlelist.setImageDrawable(null);
			}
			if (mArticle.getTitle() != null) {
				holder.textview_articlelist_title.setText(mArticle.getTitle());
			} else {
				holder.textview_articlelist_title.setText("");
			}
			if (mArticle.getSummary() != null) {
				// The regex matches the literal four-character text backslash, r, backslash, n,
				// not real line breaks, so escaped line breaks in the summary are removed before
				// trimming.
				String summary = mArticle.getSummary().replaceAll("\\\\r\\\\n",
						"").trim();
				holder.textview_articlelist_introduction.setText(summary);
			} else {
				holder.textview_articlelist_introduction.setText("");
			}
			if (mArticle.getCreatedtime() != null) {
				String newdate = mArticle.getCreatedtime();
				// Date(String) parsing throws IllegalArgumentException on text it can't parse;
				// only month and day are shown in the row.
				Date date = new Date(newdate);
				DateFormat df = new SimpleDateFormat("MM-dd");
				String sStartDate = df.format(date);
				holder.textview_articlelist_time.setText(sStartDate);

			} else {
				holder.textview_articlelist_time.setText("");
			}
			return convertView;
		}

		public class ViewHolder {

			/**
			 * 图片
			 */
			public ImageView image_articlelist;
			/**
			 * 标题
			 */
			public TextView textview_articlelist_title;
			/**
			 * 内容
			 */
			public TextView textview_articlelist_introduction;
			/**
			 * 时间
			 */
			public TextView textview_articlelist_time;
		}

		/**
		 * Keeps the given list itself, so the adapter and the caller share one list afterwards.
		 */
		public void refresh(List<TbInformationDetailsEntity> articles) {
			mResarticles = articles;
			notifyDataSetChanged();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.jkzx_fragnent, null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		listview_resarticles = (FooterListViewExt) view
				.findViewById(R.id.listview_resarticles);
	}

	@Override
	public void onDestroy() {
		// Order matters: the watcher loop is told to stop, the timer is cancelled so no new tick
		// starts, and then a task parked in wait is released by setting timeCondition true,
		// otherwise the Timer thread would stay blocked.
		isExit = true;
		autoGallery.cancel();
		if (timeTaks != null) {
			synchronized (timeTaks) {
				timeTaks.timeCondition = true;
				timeTaks.notifyAll();
			}
		}
		super.onDestroy();
	}

	/**
	 * Highlights the dot at ponstion and resets the rest; pointLinear must have at least
	 * imageUrls.size() children, since getChildAt returns null past its end.
	 */
	public void changePointView(int ponstion) {
		int count = imageUrls.size();
		for (int i = 0; i < count; i++) {
			Log.i("ponstion的值", ponstion + "");
			if (i == ponstion) {
				pointLinear.getChildAt(ponstion).setBackgroundResource(
						R.drawable.feature_point_cur);
			} else {

				pointLinear.getChildAt(i).setBackgroundResource(
						R.drawable.feature_point);
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before initWidgetControls, whose loadData puts pageNumber and pageSize into
		// the first request.
		pageSize = 8;
		pageNumber = 1;
		resarticles = new ArrayList<TbInformationDetailsEntity>();
		adapterResarticles = new MyAdapter(resarticles, getActivity());
		imageUrls = new ArrayList<String>();
		// initWidgetControls creates timeTaks, used in the else branch below, and init creates
		// images_ga, imageAdapter and pointLinear, also used below; init needs
		// listview_resarticles from onViewCreated.
		initWidgetControls();
		init();
		String category = getArguments().getString("id");
		if (category.equals(Constants.rtid)) {
			mResarticles = (List<TbInformationDetailsEntity>) getArguments()
					.getSerializable("mResarticles");
			if (mResarticles != null && mResarticles.size() > 0) {
				cont = mResarticles.size();
				for (int i = 0; i < mResarticles.size(); i++) {
					if (mResarticles.get(i).getImage() != null
							&& !(mResarticles.get(i).getImage().equals(""))) {
						imageUrls.add(mResarticles.get(i).getImage());
					}
				}
				// Starting at count × 100000 keeps position % count at 0, so the first dot is
				// current; with 3 images the start is 300000 and the next tick, 300001, maps to
				// dot 1.
				images_ga.setSelection(imageUrls.size() * 100000);
				if (pointLinear.getChildCount() > 0) {
					pointLinear.removeAllViews();

				}
				// One indicator dot per image; their backgrounds are set later by changePointView.
				for (int i = 0; i < imageUrls.size(); i++) {
					ImageView iamage = new ImageView(getActivity());

					pointLinear.addView(iamage);
				}

				imageAdapter.refresh(imageUrls, 1);
			}
		} else {
			// Other categories show only the single "image" argument with no dots, and
			// timeCondition false parks the timer task so this gallery stays still.
			String ima = getArguments().getString("image");

			imageUrls.add(ima);
			timeTaks.timeCondition = false;
			images_ga.setSelection(1);
			imageAdapter.refresh(imageUrls, 0);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_back:
					timeTaks.timeCondition = false;
					break;
				default:
					break;

			}

		}

	};

	private void init() {
		LayoutInflater lif = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with the list as parent but not attached, so the header gets the list's layout
		// params before addHeaderView adds it.
		headerView = lif.inflate(R.layout.header, listview_resarticles, false);
		images_ga = (GuideGallery) headerView
				.findViewById(R.id.image_wall_gallery);
		images_ga.setImageActivity(this);

		imageAdapter = new ImageAdapter(imageUrls, getActivity());
		images_ga.setAdapter(imageAdapter);
		images_ga.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				String category = getArguments().getString("id");
				if (category.equals(Constants.rtid)) {
					if (imageUrls.size() > 0) {
						// Gallery positions run far past the image count, so the modulo turns them
						// into a dot index; only the rtid category has dots.
						changePointView(position % imageUrls.size());

					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 图片的指示器
		pointLinear = (LinearLayout) headerView
				.findViewById(R.id.gallery_point_linear);
		pointLinear.removeAllViews();
		// Alpha 0 makes the indicator strip's background fully transparent.
		pointLinear.setBackgroundColor(Color.argb(0, 135, 135,
				152));

		images_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

			}
		});
		// The header goes in before setAdapter, which older ListView versions require, and it
		// takes row position 0.
		listview_resarticles.addHeaderView(headerView); // 添加头部
		listview_resarticles.setAdapter(adapterResarticles);
	}

	/**
	 * 初始化控件
	 */
	private void initWidgetControls() {
		createGuideGallery();
		resarticles = new ArrayList<TbInformationDetailsEntity>();
		adapterResarticles = new MyAdapter(resarticles, getActivity());
		// 加载文章信息列表
		String category = getArguments().getString("id");
		// The rtid category sends isFirstLoad true and every other category false.
		if (category.equals(Constants.rtid)) {
			isFirst = true;
			category = Constants.rtid;
			loadData(category, isFirst);
		} else {
			isFirst = false;
			category = getArguments().getString("id");
			loadData(category, isFirst);
		}
		listview_resarticles
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapter, View view,
											int position, long arg3) {
						// 位置0为头部图片栏
						if (position > 0 && position <= resarticles.size()) {
							String newdate = resarticles.get(position - 1)
									.getCreatedtime();
							Date date = new Date(newdate);
							DateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							String sStartDate = df.format(date);
							Intent intent = new Intent(getActivity(),
									ResarticleActivity.class);
							intent.putExtra("raid",
									resarticles.get(position - 1).getId()
											+ "");
							intent.putExtra("time", sStartDate);
							startActivity(intent);
						}
					}

				});

		listview_resarticles.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				HashMap<String, String> paraMap = new HashMap<String, String>();
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// When doActionUp reports 1, the next page is requested with what 2 so its
						// response reaches handleLoadMoreData; any other value just ends the
						// gesture.
						switch (listview_resarticles.doActionUp(hasFooter)) {
							case 1:
								String category = getArguments()
										.getString("id");
								if (category.equals(Constants.rtid)) {
									paraMap.put("category_id", Constants.rtid);
									paraMap.put("pagenumber", pageNumber + "");
									paraMap.put("pagesize", pageSize + "");
									paraMap.put("isFirstLoad", String
											.valueOf(isFirst));
									new Thread(new HttpForPlatformRunnable(
											Constants.HOST_DALLAVAN
													+ "GetHealthInfoList",
											paraMap,
											2,
											0,
											false)).start();
									// Returning the list's own onTouchEvent keeps normal scrolling
									// and clicks working after the request starts.
									return listview_resarticles.onTouchEvent(event);
								} else {
									paraMap.put("category_id", category);
									paraMap.put("pagenumber", pageNumber + "");
									paraMap.put("pagesize", pageSize + "");
									paraMap.put("isFirstLoad", String
											.valueOf(false));
									new Thread(new HttpForPlatformRunnable(
											Constants.HOST_DALLAVAN
													+ "GetHealthInfoList",
											paraMap,
											2,
											0,
											false)).start();
									return listview_resarticles.onTouchEvent(event);
								}
						}
						break;
					case MotionEvent.ACTION_MOVE:
						// Each move passes the finger's y position to the list along with whether
						// a footer is present.
						listview_resarticles.doActionMove(event.getY(),
								hasFooter);
						break;

					default:
						break;
				}
				return listview_resarticles.onTouchEvent(event);
			}

		});
	}

	/**
	 * Starts the two threads behind auto-scroll: a Timer that runs ImageTimerTask at a fixed rate
	 * every 5000 ms after an initial 5000 ms delay, and timeThread, which checks timeFlag every
	 * 1500 ms. It must run before anything reads timeTaks.
	 */
	private void createGuideGallery() {
		/**
		 * 实例化TimerTask 线程类
		 */
		timeTaks = new ImageTimerTask();
		/**
		 * 第一个参数是执行任务 第二个参数是在启动Timer时多长时间执行
		 */
		autoGallery.scheduleAtFixedRate(timeTaks, 5000, 5000);
		/**
		 * 定义timeThread 线程类
		 */
		timeThread = new Thread() {
			public void run() {
				while (!isExit) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (timeTaks) {

						// A false timeFlag releases a parked timer task; timeFlag is reset to true
						// after every pass, so one false value gives at most one wake-up.
						if (timeFlag == false) {
							timeTaks.timeCondition = true;
							timeTaks.notifyAll();
						}
					}
					timeFlag = true;

				}
			}
		};
		timeThread.start();
	}

	/**
	 * Read and reset by timeThread; only a value of false at one of its checks wakes the timer
	 * task.
	 */
	public boolean timeFlag = true;

	public class ImageTimerTask extends TimerTask {
		/**
		 * While false, run blocks the Timer thread inside this task's monitor; volatile so writes
		 * from other threads are seen here.
		 */
		public volatile boolean timeCondition = true;

		public void run() {
			synchronized (this) {

				// The loop re-checks after each wake, so notifyAll without timeCondition true
				// parks it again; the 300 ms sleep holds the monitor, delaying timeThread and
				// onDestroy, which lock the same object. With fixed-rate scheduling, ticks missed
				// while parked run back to back once it resumes.
				while (timeCondition == false) {
					try {
						Thread.sleep(300);
						wait();
					}catch (InterruptedException e) {

						// Clears the interrupt status and goes back to the wait loop.
						Thread.interrupted();
					}

				}
			}
			try {

				// Each tick advances one position while there are images; with none it resets
				// to 0 without moving.
				if (imageUrls.size() > 0) {
					// Advances one step from the gallery's current selection; if 300000 is
					// selected, the target becomes 300001.
					gallerypisition = images_ga.getSelectedItemPosition() + 1;
					Log.i("gallerypisition",
							new StringBuilder(String.valueOf(gallerypisition))
									.toString());
					// The gallery is moved in handleMessage case 4 rather than here on the Timer
					// thread.
					mHandler.sendEmptyMessage(4);
				} else {
					gallerypisition = 0;
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载文章数据
	 *
	 */
	private void loadData(String cateid, boolean isFirst) {
		// The loading view is dismissed in handleLoad; the request uses what 1 so its response is
		// routed there.
		showLoadingView();
		// 添加参数
		HashMap<String, String> paraMap = new HashMap<String, String>();
		// 模块Id
		paraMap.put("category_id", cateid);
		// 页码
		paraMap.put("pagenumber", pageNumber + "");
		// 页大小
		paraMap.put("pagesize", pageSize + "");
		// 是否为首次加载
		paraMap.put("isFirstLoad", String.valueOf(isFirst));
		// 添加获取文章Item的任务
		new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN
				+ "GetHealthInfoList", paraMap,
				1, 0, false))
				.start();
	}

	@Override
	public void handleMessage(Message msg) {
		// The what values match the codes given to HttpForPlatformRunnable (1 first page, 2 next
		// page) and the 4 sent by ImageTimerTask.
		switch (msg.what) {
			case 1:
				handleLoad(msg);
				break;

			case 2:
				handleLoadMoreData(msg);
				break;
			case 4:
				images_ga.setSelection(gallerypisition);
				break;
			default:
				break;
		}

	}

	/**
	 * Replaces the whole article list with the returned page; a response without success only
	 * shows a network-error toast.
	 */
	private void handleLoad(Message msg) {
		dismissLoadingView();
		Bundle bundle = msg.getData();
		JSONObject retObj = JSON.parseObject(bundle.getString("result"));
		if (retObj.getBooleanValue("success")) {
			// 文章信息
			resarticles = JSON.parseArray(retObj.getString("data"),
					TbInformationDetailsEntity.class);
			if (resarticles == null) {
				resarticles = new ArrayList<TbInformationDetailsEntity>();
			}

			// The footer is added and then removed again for a short page; with pageSize 8, a full
			// page of 8 moves pageNumber to 2 and keeps the footer, while 5 rows remove it and
			// pageNumber stays 1.
			if (!hasFooter) {
				listview_resarticles.addFooter();
				hasFooter = true;
			}
			if (resarticles.size() < pageSize) {
				listview_resarticles.removeFooter();
				hasFooter = false;
			} else {
				pageNumber++;
			}
			// The adapter gets the same list the item click listener reads, so row positions and
			// articles stay in step.
			adapterResarticles.refresh(resarticles);
		} else {
			Toast.makeText(getActivity(), R.string.neterror, Toast.LENGTH_SHORT).show();
		}
	}

	private void handleLoadMoreData(Message msg) {
		dismissLoadingView();
		Bundle bundle = msg.getData();
		JSONObject retObj = JSON.parseObject(bundle.getString("result"));
		if (retObj.getBooleanValue("success")) {
			// 获取新返回的文章信息
			List<TbInformationDetailsEntity> mResarticles= JSON.parseArray(
					retObj.getString("data"), TbInformationDetailsEntity.class);
			// 将新信息分装至栏目集合中
			if (mResarticles != null) {
				resarticles.addAll(mResarticles);
			}
			adapterResarticles.refresh(resarticles);
			// 页码递增
			if (mResarticles != null && mResarticles.size() >= pageSize) {
				pageNumber++;
			} else {
				Toast.makeText(getActivity(), R.string.no_more, Toast.LENGTH_SHORT).show();
				listview_resarticles.removeFooter();
				hasFooter = false;
			}
			// stopLoad runs on both outcomes so the list leaves its loading state either way.
			listview_resarticles.stopLoad();
		} else {
			Toast.makeText(getActivity(), R.string.neterror, Toast.LENGTH_SHORT).show();
			listview_resarticles.stopLoad();
		}
	}
}
