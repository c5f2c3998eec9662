/*
 * Base activity that the app's screens extend, adding shared plumbing around the Android
 * lifecycle. onCreate wires three things: the layout inflater, a NormalHandler built with this
 * activity as its callback, and a BroadcastManager that routes broadcast messages into
 * notifyBroadcast. Its inner Runnables call one of several HTTP utility classes and post the
 * response string to mHandler under a caller-chosen what code. Other members report pages to Umeng
 * analytics, show or hide a shared progress dialog, overlay a one-time guide image, and render
 * network images inside Html text. It also offers static helpers for bitmap sample sizes and for
 * reading a bitmap from a file.
 */
package cn.solvelia.ydyl.dz.util.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomProgressDialog;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.io.HandlerCallback;
import cn.solvelia.ydyl.dz.util.io.NormalHandler;
import cn.solvelia.ydyl.dz.util.manager.BroadcastListener;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientForJavaServiceUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientForPlatformUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientSSForPlatformUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.MyApp;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseActivity extends FragmentActivity implements BroadcastListener,HandlerCallback{

	/**
	 * Set to this in onCreate and used as the Context by the analytics calls, the HTTP runnables
	 * and the account lookups; the public setter can point those calls at another activity.
	 */
	public BaseActivity mBaseActivity;

	private BroadcastManager mBroadcastManager;// 广播管理类
	/**
	 * Listeners that receive broadcast types 1 and 2 through broadcastView; being a HashSet,
	 * adding the same listener twice keeps one entry.
	 */
	private Set<BroadcastListener> mBroadcastView = new HashSet<BroadcastListener>();
	protected LayoutInflater mLayoutInflater;//加载器初始化

	protected NormalHandler<HandlerCallback> mHandler;//handler初始化
	
	/**
	 * A runnable given this what code posts nothing to mHandler, so its result is dropped.
	 */
	protected static final int NO_HANDLE_NUM = 0x0;//无需处理的线程
	/**
	 * AsyncLoadNetworkPic re-renders its TextView with whatever getter this field holds when a
	 * download completes.
	 */
	protected NetworkImageGetter mImageGetter;	//Html 加载网络图片
	// 保存载入图片标记
	protected String picName = "networkPic.jpg";
	protected CustomProgressDialog progressDialog = null;  	//等待框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must be assigned before initBroadcast and before any runnable or lifecycle callback
	    // reads mBaseActivity.
	    mBaseActivity = this;
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//handler
		mHandler = new NormalHandler<HandlerCallback>(this);
		initBroadcast();
		MobclickAgent.setDebugMode(true);
	}

	/**
	 * 描述：计算图片采样率.
	 *
	 * @param options the options
	 * @param minSideLength the min side length
	 * @param maxNumOfPixels the max num of pixels
	 * @return the int
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// Returns a BitmapFactory sample size: the estimate from computeInitialSampleSize, rounded
		// up to a power of two when it is 8 or less, otherwise up to a multiple of 8.
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			// Doubles until the size reaches initialSize; for initialSize 5 it goes 1, 2, 4, 8 and
			// returns 8, while 0 or 1 returns 1.
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// Integer division rounds up to a multiple of 8, e.g. 13 gives 20 / 8 * 8 = 16.
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}
	
	/**
	 * 描述：计算初始图片采样率.
	 *
	 * @param options the options
	 * @param minSideLength the min side length
	 * @param maxNumOfPixels the max num of pixels
	 * @return the int
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// Smallest factor that keeps the pixel count at or under maxNumOfPixels; for 4000x3000 and
		// 1,000,000 it is ceil(sqrt(12)) = 4. A value of -1 disables the limit.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// Largest factor that keeps both sides at least minSideLength; for 4000x3000 and 500 it is
		// min(8, 6) = 6. A value of -1 gives a cap of 128.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// With both limits given, the pixel limit wins when they conflict; otherwise minSideLength
		// decides, so the example above returns 6, which computeSampleSize rounds to 8.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	
	
	public BaseActivity getmBaseActivity() {
		return mBaseActivity;
	}

	public void setmBaseActivity(BaseActivity mBaseActivity) {
		this.mBaseActivity = mBaseActivity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resumed activity reports a session resume plus a page start under its concrete
		// class name, paired with the end calls in onPause.
		MobclickAgent.onResume(mBaseActivity);
		// Each subclass reports its own class name as the page name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mBaseActivity);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
	
	protected void btnAppClick() {
		
		Intent intent = new Intent(mBaseActivity, HomeActivity.class);
		// Clears any activities above an existing HomeActivity in the task, and tab_num 0 asks it
		// for its first tab.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tab_num", 0);
		startActivity(intent);
		
		// Closes this activity after the switch.
		finish();

	}
	
	protected PersonEntity getCurrentPersonEntity(){
		// Reads the stored account through GlobalManager using mBaseActivity as the Context.
		return GlobalManager.getAccount(mBaseActivity);
	}

	/****************************** 广播、绑定监听 *********************************************/
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the guide overlay is attempted each time the activity becomes
		// visible until it is marked as guided.
		addGuideImage();
	}

	@Override
	protected void onDestroy() {
		// Unregisters broadcasts first, then dismisses the app-wide dialog held on MyApp and
		// clears it, then this activity's own loading dialog, all before super.onDestroy.
		destoryBroadcast();
		MyApp app = (MyApp)getApplication();
        if(app.getDialog() != null) {
              app.getDialog().dismiss();
              app.setDialog(null);
        }
		this.dismissLoadingView();
		super.onDestroy();
	}
	
	/**
	 * 描述：显示Loading View.
	 */
	protected void showLoadingView() {
		// Reuses one dialog instance per activity and only creates it when none is held.
		if(progressDialog==null)
		{
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show(); 
	}
	
	protected void shownodisLoadingView() {
		if(progressDialog==null)
		{
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		// This setting stays on the reused instance until dismissLoadingView drops it, so a later
		// showLoadingView is also non-cancelable.
		progressDialog.setCancelable(false); 
		progressDialog.show(); 
	}

	/**
	 * 描述：隐藏Loading View.
	 */
	protected void dismissLoadingView() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// Always drops the reference, so the next show call creates a fresh dialog with default
		// settings.
		progressDialog=null;
	}
	
	protected boolean isLoginOfApp(){
		// Logged in means ShareManager holds a non-empty account string.
		return !StringUtil.isEmpty(
				ShareManager.getAccount(mBaseActivity));
	}
	
	/****************************************广播(开始)****************************************************/
	/**
	 * 展示页广播初始化
	 */
	private void initBroadcast() {
		if (mBroadcastManager == null) {
			// Subscribes to types 1 through 7; notifyBroadcast ignores type 4 through its default
			// branch.
			int[] broadcastType = new int[]{1, 2, 3, 4, 5, 6, 7};
			mBroadcastManager = new BroadcastManager(this, broadcastType);
			mBroadcastManager.setBroadcastListener(this);
		}
	}

	/**
	 * 销毁广播
	 */
	private void destoryBroadcast() {
		if (mBroadcastManager != null) {
			// Releases the manager's registration; the null check covers an activity destroyed
			// before initBroadcast ran.
			mBroadcastManager.onDestory();
		}
	}

	/**
	 * 接受广播触发的事件
	 */
	@Override
	public void notifyBroadcast(Message message) {
		HttpResponse httpResponse;
		// Types 1 and 2 fan out to added listeners, 3 carries an HttpResponse in obj, 5 closes the
		// activity, 6 reads a flag from arg1, 7 signals finished audio; subclasses override the
		// hooks.
		switch (message.what) {
		case 1:
		case 2:
			broadcastView(message);
			break;
		case 3:
			httpResponse = (HttpResponse) message.obj;
			broadcastHttp(httpResponse);
			break;
		case 5:
			broadcastLogout();
			break;
		case 6:
			// Only arg1 equal to 1 means move to first; any other value is false.
			boolean moveToFirst = message.arg1 == 1 ? true : false;
			broadcastLastMessageChanged(moveToFirst);
			break;
		case 7:
			broadcastAudioPlayComplete();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 音频播放已完成
	 */
	protected void broadcastAudioPlayComplete(){
		
	}
	
	/**
	 * 最后一条消息已变更
	 * 
	 * @param moveToFirst
	 *            是否移到首位
	 */
	protected void broadcastLastMessageChanged(boolean moveToFirst) {

	}

	/**
	 * 用户登出
	 */
	protected void broadcastLogout() {
		// Default reaction to logout closes this activity; subclasses may override.
		finish();
	}

	/**
	 * 广播视图
	 * 
	 * @param message
	 */
	protected void broadcastView(Message message) {
		// Forwards the same Message to every listener registered with addBroadcastView.
		Iterator<BroadcastListener> iterator = mBroadcastView.iterator();
		while (iterator.hasNext()) {
			iterator.next().notifyBroadcast(message);
		}
	}

	/**
	 * 广播网络请求
	 * 
	 * @param httpResponse
	 */
	protected void broadcastHttp(HttpResponse httpResponse) {

	}

	/**
	 * 添加网页 Broadcast
	 * @param broadcastView
	 */
	public void addBroadcastView(BroadcastListener broadcastView) {
		mBroadcastView.add(broadcastView);
	}
	
	public class HttpForJavaServiceRunnable implements Runnable{
		
		private Map<String, String> mParamsMap ;
		private String mUrl;
		private int mHandleNum;
		private int mHttpType;//http请求类型get还是post
		private  Map<String, String> headers;
		public HttpForJavaServiceRunnable(String url, Map<String, String> paramsMap,int handleNum, int httpType){
			this.mParamsMap = paramsMap;
			this.mUrl = url;
			this.mHandleNum=handleNum;
			this.mHttpType=httpType;
		}
		
		@Override
		public void run(){
			// The reply posted to mHandler is a String in the Bundle under key result.
			String result = "";
			// Without a network it skips the request and posts a JSON failure object instead.
			if(!SystemInfoUtil.isNetworkAvailable(mBaseActivity)){
				//判断是否有网络,没有网络不在继续执行
				JSONObject retObj = new JSONObject();
				retObj.put("success",false);
				// The value is the integer resource id, not the resolved text, so the receiver
				// must look it up.
				retObj.put("msg", R.string.unavailable_network);
				result = retObj.toJSONString();
			}else{
					// A type of 0 sends GET; any other value sends POST.
					if (mHttpType == 0) {
						result = HttpClientForJavaServiceUtil.doGet(mBaseActivity, mUrl, mParamsMap,headers);
					} else {
						result = HttpClientForJavaServiceUtil.doPost(mBaseActivity, mUrl, mParamsMap,headers);
					}
			}
			// Posting is skipped when the caller passed NO_HANDLE_NUM; otherwise handleNum becomes
			// msg.what so the receiver can tell requests apart.
			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				mHandler.sendMessage(msg);
			}
			
		}
	}
	
	public class HttpForPlatformRunnable implements Runnable{
		
		private Map<String, String> mParamsMap ;
		private String mUrl;
		private int mHandleNum;
		private int mHttpType;//http请求类型get还是post
		private boolean mIsNeedHeadInfo;
		private  Map<String, String> headers;
		public HttpForPlatformRunnable(String url, Map<String, String> paramsMap,int handleNum, int httpType,boolean isNeedHeadInfo){
			this.mParamsMap = paramsMap;
			this.mUrl = url;
			this.mHandleNum=handleNum;
			this.mHttpType=httpType;
			this.mIsNeedHeadInfo =isNeedHeadInfo;
		}
		
		@Override
		public void run(){
			// Unlike HttpForJavaServiceRunnable there is no connectivity check, so the result is
			// whatever the platform utility returns.
			String result = "";
			{
					// mIsNeedHeadInfo is passed through to the utility; type 0 means GET, other
					// values POST.
					if (mHttpType == 0) {
						result = HttpClientForPlatformUtil.doGet(mBaseActivity, mUrl, mParamsMap,headers,mIsNeedHeadInfo);
					} else {
						result = HttpClientForPlatformUtil.doPost(mBaseActivity, mUrl, mParamsMap,headers,mIsNeedHeadInfo);
					}
			}
			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				mHandler.sendMessage(msg);
			}
			
		}
	}
	
	public class HttpForPlatformRunnableSS implements Runnable{
		
		private Map<String, String> mParamsMap ;
		private String mUrl;
		private int mHandleNum;
		private int mHttpType;//http请求类型get还是post
		private boolean mIsNeedHeadInfo;
		private  Map<String, String> headers;
		public HttpForPlatformRunnableSS(String url, Map<String, String> paramsMap,int handleNum, int httpType,boolean isNeedHeadInfo){
			this.mParamsMap = paramsMap;
			this.mUrl = url;
			this.mHandleNum=handleNum;
			this.mHttpType=httpType;
			this.mIsNeedHeadInfo =isNeedHeadInfo;
		}
		
		@Override
		public void run(){
			// Same flow as HttpForPlatformRunnable but through HttpClientSSForPlatformUtil.
			String result = "";
			{
					if (mHttpType == 0) {
						result = HttpClientSSForPlatformUtil.doGet(mBaseActivity, mUrl, mParamsMap,headers,mIsNeedHeadInfo);
					} else {
						result = HttpClientSSForPlatformUtil.doPost(mBaseActivity, mUrl, mParamsMap,headers,mIsNeedHeadInfo);
					}
			}
			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				mHandler.sendMessage(msg);
			}
			
		}
	}
	
	
	public class HttpForServiceRunnable implements Runnable{
		
		private Map<String, String> mParamsMap ;
		private String mUrl;
		private int mHandleNum;
		private int mHttpType;//http请求类型get还是post
		private  Map<String, String> headers;
		public HttpForServiceRunnable(String url, Map<String, String> paramsMap,int handleNum, int httpType){
			this.mParamsMap = paramsMap;
			this.mUrl = url;
			this.mHandleNum=handleNum;
			this.mHttpType=httpType;
		}
		
		@Override
		public void run(){
			String result = "";
			// Same offline JSON reply as HttpForJavaServiceRunnable, then a request through
			// HttpClientUtil.
			if(!SystemInfoUtil.isNetworkAvailable(mBaseActivity)){
				//判断是否有网络,没有网络不在继续执行
				JSONObject retObj = new JSONObject();
				retObj.put("success",false);
				retObj.put("msg", R.string.unavailable_network);
				result = retObj.toJSONString();
			}else{
					if (mHttpType == 0) {
						result = HttpClientUtil.doGet(mBaseActivity, mUrl, mParamsMap,headers);
					} else {
						result = HttpClientUtil.doPost(mBaseActivity, mUrl, mParamsMap,headers);
					}
			}
			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				mHandler.sendMessage(msg);
			}
			
		}
	}
	
	/**
	 * Html 加载网络图片的线程请求
	 */
	public final class NetworkImageGetter implements Html.ImageGetter {

		private TextView myView;

		private String content;

		public NetworkImageGetter(TextView view, String content) {
			this.myView = view;
			this.content = content;
		}

		/**
		 * Html 加载网络图片
		 */
		@Override
		public Drawable getDrawable(String source) {
			// Drops the first and last character of source before using it as a URL; a source
			// shorter than two characters throws here.
			source = source.substring(1, source.length() - 1);
			Drawable drawable = null;

			// The cache file sits in external storage root, named after the URL with every slash
			// removed, matching the name used by loadNetPic.
			File file = new File(Environment.getExternalStorageDirectory(), source.replaceAll("/", ""));
            // Sources not starting with http always yield null, so no image is shown for them.
            if (source.startsWith("http")) {
              if (file.exists()) {
                drawable = Drawable.createFromPath(file.getAbsolutePath());
                if (drawable != null) {
                  drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
              } else {
            	  // On a cache miss it downloads in the background and returns null now; the
            	  // TextView is re-rendered when the download ends.
            	  AsyncLoadNetworkPic networkPic = new AsyncLoadNetworkPic();
            	  networkPic.execute(source);
              }
            }

			// Null lets Html.fromHtml show a placeholder; a cached image keeps its intrinsic size
			// as bounds.
			return drawable;
		}

		/**
		 * 内部类的异步图片读取的下载类加载网络图片
		 */
		private final class AsyncLoadNetworkPic extends
				AsyncTask<String, Integer, Void> {

			private File mPicFile;

			@Override
			protected Void doInBackground(String... params) {

				// 加载网络图片
				mPicFile = loadNetPic(params);

				return null;
			}

			/**
			 * 执行完成之后调用UI线程修改myView的图片
			 */
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// The file exists only after a successful download, so failures leave the text as
				// first rendered.
				if (mPicFile.exists()) {
					// Re-renders the whole content so getDrawable runs again and now finds the
					// cached file.
					myView.setText(Html.fromHtml(content, mImageGetter, null));
				}
			}
			/**
			 * 下载网络图片并保存到外部存储
			 * 
			 * @param params
			 *            第一个参数为网络图片路径
			 * @return the cache file, which exists only when the download succeeded
			 */
			private File loadNetPic(String... params) {

				String path = params[0];
				Log.i("imageHTMLPATH", path);

				InputStream inputStream = null;
				FileOutputStream fos = null;
				// The cache path is derived the same way as in getDrawable, so a later lookup
				// finds it.
				File file = new File(Environment.getExternalStorageDirectory(), path.replaceAll("/", ""));
				try {
					URL url = new URL(path);
					HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
					// Five second connect timeout; the read itself has no timeout set.
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setRequestMethod("GET");
					int code = urlConn.getResponseCode();

					// Only HTTP 200 writes the file; other codes are logged and leave no file.
					if (code == 200) {
						inputStream = urlConn.getInputStream();
						fos = new FileOutputStream(file);
						int len = -1;
						byte[] buf = new byte[1024];
						while ((len = inputStream.read(buf)) != -1) {
							fos.write(buf, 0, len);
						}
					} else {
						Log.i("ImageHtml", code + "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failure after the output file was opened removes the partial file so it is
					// not taken as cached.
					if (fos != null) {
						file.delete();
					}
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Returns the path whether or not the download succeeded; callers check exists().
				return file;
			}
		}
	}
	
	
	@Override
	public void handleMessage(Message message) {
		
	}
	
	/**
	 * Zero means no guide image; set it with setGuideResId before onStart runs.
	 */
	private int guideResourceId = 0x0;
	
	/**
	 * 添加引导图片
	 */
	public void addGuideImage() {
		// The overlay needs a view with id my_content_view whose parent is a FrameLayout;
		// otherwise nothing is added.
		View view = getWindow().getDecorView().findViewById(
				R.id.my_content_view);
		if (view != null) {
			// Guided state is stored per fully qualified activity class name.
			if (!ShareManager.activityIsGuided(this, getClass().getName())) {
				ViewParent parent = view.getParent();
				if (parent instanceof FrameLayout) {
					final FrameLayout frameLayout = (FrameLayout) parent;
					// The image fills the FrameLayout, stretched with FIT_XY, on top of the
					// existing content.
					if (guideResourceId != 0x0) {
						final ImageView guideImage = new ImageView(this);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT);
						guideImage.setLayoutParams(params);
						guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
						guideImage.setImageResource(guideResourceId);
						guideImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 点击后移除图片并存入共享信息
								frameLayout.removeView(guideImage);
								// Records the class as guided so later onStart calls skip the
								// overlay.
								ShareManager.setIsGuided(
										getApplicationContext(),
										BaseActivity.this.getClass().getName());
							}
						});
						frameLayout.addView(guideImage);
					}
				}
			}
		}
	}
	
	/**
	 * 设置引导图片
	 * 
	 * @param resId
	 */
	protected void setGuideResId(int resId) {
		this.guideResourceId = resId;
	}

	
	/**
	 * 获取屏幕参数
	 */
	public DisplayMetrics getScreen(Activity context){
		DisplayMetrics outMetrics = new DisplayMetrics();		
		// Fills the metrics of the given activity's default display, not necessarily this one.
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}
	
	/**
	 * 
	 * 描述：本地化图片.
	 *
	 * @param url the url
	 * @return the loacal bitmap
	 */
	public static Bitmap getLoacalBitmap(String url) {
		 FileInputStream fis = null;
		 try {
			// The argument is a file path; decodeStream returns null when the data cannot be
			// decoded.
			fis = new FileInputStream(url);
			return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
		 } catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file yields null; the stream is closed in the finally block either way.
			return null;
		 } finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		 }
		}
	
	
  
}
