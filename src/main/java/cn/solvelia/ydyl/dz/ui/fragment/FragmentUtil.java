/*
 * Base fragment that subclasses extend to get a loading dialog, app-wide broadcast events and
 * background HTTP tasks. onActivityCreated registers a BroadcastManager for event codes 1 to 7 and
 * builds mHandler with this fragment as its callback. notifyBroadcast then routes each event code
 * to an overridable hook or to the registered view listeners. The three Runnable classes run a GET
 * or POST request and post the response string to mHandler, so they must run only after
 * onActivityCreated has assigned it.
 */
package cn.solvelia.ydyl.dz.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomProgressDialog;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.io.HandlerCallback;
import cn.solvelia.ydyl.dz.util.io.NormalHandler;
import cn.solvelia.ydyl.dz.util.manager.BroadcastListener;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientForPlatformUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientSSForPlatformUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fragment工具类
 */
public class FragmentUtil extends Fragment implements BroadcastListener, HandlerCallback {

	/**
	 * 不处理就直接返回
	 */
	protected static final int NO_HANDLE_NUM = 0;

	/**
	 * Created lazily by showLoadingView and reset to null by dismissLoadingView, so each new
	 * dialog is built for the current activity.
	 */
	protected CustomProgressDialog progressDialog = null;
	protected NormalHandler<HandlerCallback> mHandler;

	/**
	 * 广播事件
	 */
	private BroadcastManager mBroadcastManager;

	/**
	 * HashSet, so adding the same listener twice still notifies it only once.
	 */
	private Set<BroadcastListener> mBroadcastView = new HashSet<BroadcastListener>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Subscribes this fragment to codes 1 to 7, but notifyBroadcast acts only on 1, 2, 3, 5
		// and 7; codes 4 and 6 reach the default branch and are ignored.
		initBroadcast();

		mHandler = new NormalHandler<HandlerCallback>(this);
	}

	/**
	 * 初始化广播
	 */
	private void initBroadcast() {
		// The null check keeps a second onActivityCreated from registering a second manager and
		// delivering each event twice.
		if (mBroadcastManager == null) {
			mBroadcastManager = new BroadcastManager(getActivity(), new int[] { 1, 2, 3, 4, 5, 6, 7 });
			mBroadcastManager.setBroadcastListener(this);
		}
	}

	private void destoryBroadcast() {
		if (mBroadcastManager != null) {
			mBroadcastManager.onDestory();
		}
	}

	@Override
	public void onDetach() {
		// Unregisters before super.onDetach, while getActivity still refers to the host.
		destoryBroadcast();
		super.onDetach();
	}

	protected void dismissLoadingView() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so a later showLoadingView always builds a
		// fresh dialog.
		progressDialog = null;
	}

	/**
	 * 增加广播事件观察者
	 * 
	 * @param listener
	 */
	public void addBroadcastView(BroadcastListener listener) {
		mBroadcastView.add(listener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onDestroy repeats this call; by then progressDialog is null, so the second call does
		// nothing.
		dismissLoadingView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissLoadingView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void showLoadingView() {

		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}

	public boolean isLoginOfApp() {
		// The user counts as logged in when the stored account string is non-empty.
		return !StringUtil.isEmpty(ShareManager.getAccount(getActivity()));
	}

	public DisplayMetrics getScreen(Activity activity) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Fills outMetrics with the size and density of the given activity's default display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	// 子类重写的Handler回调方法
	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * 子类重写的广播事件
	 * 
	 * @param response
	 */
	protected void broadcastHttp(HttpResponse response) {
	}

	protected PersonEntity getCurrentPersonEntity() {
		return GlobalManager.getAccount(getActivity());
	}

	/**
	 * 通知视图广播事件
	 * 
	 * @param msg
	 */
	protected void broadcastView(Message msg) {
		// Called for event codes 1 and 2; each registered listener gets the same Message object.
		for (BroadcastListener item : mBroadcastView) {
			item.notifyBroadcast(msg);
		}
	}

	protected void broadcastLogout() {
		// Code 5 closes the whole host activity, not just this fragment.
		getActivity().finish();
	}

	/**
	 * 音频播放完成的广播事件，子类重写
	 */
	protected void broadcastAudioPlayComplete() {
	}

	/** 父类主要进行事件的监听拦截，在需要的时候进行拦截，重写的方法不适合使用 */
	@Override
	public void notifyBroadcast(Message msg) {
		// Events 1 and 2 go to view listeners, 3 carries an HttpResponse in msg.obj, 5 logs out,
		// and 7 reports audio completion.
		switch (msg.what) {
		case 1:
		case 2:
			broadcastView(msg);
			break;
		case 3:
			// Assumes senders of code 3 put an HttpResponse in obj; any other type throws
			// ClassCastException here.
			HttpResponse response = (HttpResponse) msg.obj;
			broadcastHttp(response);
			break;
		case 5:
			broadcastLogout();
			break;
		case 7:
			broadcastAudioPlayComplete();
			break;
		default:
			break;
		}
	}

	/**
	 * 网络处理线程
	 */
	protected class HttpForPlatformRunnableSS implements Runnable {

		private Map<String, String> headers;// post请求头
		private Map<String, String> mParamsMap;
		private String mUrl;
		private int mHandleNum;
		private int mHttpType;
		private boolean mIsNeedHeadInfo;// 判断头部参数是否需要

		/**
		 * 
		 * @param url
		 *            URL
		 * @param paramsMap
		 *            HTTP参数集合
		 * @param handleNum
		 *            Handler处理Key
		 * @param type
		 *            HTTP GET or POST
		 * @param isNeedHeadInfo
		 *            是否需要头部组合参数
		 */
		public HttpForPlatformRunnableSS(String url, Map<String, String> paramsMap, int handleNum, int type,
				boolean isNeedHeadInfo) {
			mParamsMap = paramsMap;
			mUrl = url;
			mHandleNum = handleNum;
			mHttpType = type;
			mIsNeedHeadInfo = isNeedHeadInfo;
		}

		public void run() {
			String result;

			// Type 0 selects GET; every other value, including 1 or -1, selects POST.
			if (mHttpType == 0) {// GET请求
				result = HttpClientSSForPlatformUtil.doGet(getActivity(), mUrl, mParamsMap, headers, mIsNeedHeadInfo);
			} else { // POST请求
				result = HttpClientSSForPlatformUtil.doPost(getActivity(), mUrl, mParamsMap, headers, mIsNeedHeadInfo);
			}

			// A handleNum of 0 (NO_HANDLE_NUM) makes the request fire-and-forget: the response is
			// read and then dropped.
			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();
				// Receivers read the body back with getData().getString("result"), and msg.what
				// tells them which request it answers.
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				// Throws NullPointerException if run before onActivityCreated, because mHandler is
				// assigned there.
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * 网络处理线程
	 */
	public class HttpForPlatformRunnable implements Runnable {

		private Map<String, String> headers;// post请求头
		private Map<String, String> mParamsMap;
		private String mUrl;
		private int mHandleNum;
		private int mHttpType;
		private boolean mIsNeedHeadInfo;// 判断头部参数是否需要

		/**
		 * 
		 * @param url
		 *            URL
		 * @param paramsMap
		 *            HTTP参数集合
		 * @param handleNum
		 *            Handler处理Key
		 * @param type
		 *            HTTP GET or POST
		 * @param isNeedHeadInfo
		 *            是否需要头部组合参数
		 */
		public HttpForPlatformRunnable(String url, Map<String, String> paramsMap, int handleNum, int type,
				boolean isNeedHeadInfo) {
			mParamsMap = paramsMap;
			mUrl = url;
			mHandleNum = handleNum;
			mHttpType = type;
			mIsNeedHeadInfo = isNeedHeadInfo;
		}

		public void run() {
			String result;

			if (mHttpType == 0) {// GET请求
				// Same flow as HttpForPlatformRunnableSS, except it calls
				// HttpClientForPlatformUtil instead of the SS variant.
				result = HttpClientForPlatformUtil.doGet(getActivity(), mUrl, mParamsMap, headers, mIsNeedHeadInfo);
			} else { // POST请求
				result = HttpClientForPlatformUtil.doPost(getActivity(), mUrl, mParamsMap, headers, mIsNeedHeadInfo);
			}

			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * 访问业务部分的线程
	 */
	protected class HttpForServiceRunnable implements Runnable {

		private Map<String, String> headers;// post请求头
		private Map<String, String> mParamsMap;
		private String mUrl;
		private int mHandleNum;
		private int mHttpType;

		/**
		 * 
		 * @param url
		 *            URL
		 * @param paramsMap
		 *            HTTP参数集合
		 * @param handleNum
		 *            Handler处理Key
		 * @param type
		 *            HTTP GET or POST
		 */
		public HttpForServiceRunnable(String url, Map<String, String> paramsMap, int handleNum, int type) {
			mParamsMap = paramsMap;
			mUrl = url;
			mHandleNum = handleNum;
			mHttpType = type;
		}

		public void run() {
			String result;

			// Without a network the request is skipped and a JSON failure body is built, so the
			// handler always gets a result to parse.
			if (!SystemInfoUtil.isNetworkAvailable(getActivity())) {
				JSONObject retObj = new JSONObject();
				retObj.put("success", false);
				// Stores the integer resource id, not the text, so receivers must resolve it with
				// getString before showing it.
				retObj.put("msg", R.string.unavailable_network);
				result = retObj.toJSONString();
			} else {
				if (mHttpType == 0) {// GET请求
					// Unlike the platform runnables, this passes no head-info flag.
					result = HttpClientUtil.doGet(getActivity(), mUrl, mParamsMap, headers);
				} else { // POST请求
					result = HttpClientUtil.doPost(getActivity(), mUrl, mParamsMap, headers);
				}
			}

			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				mHandler.sendMessage(msg);
			}

		}
	}
}
