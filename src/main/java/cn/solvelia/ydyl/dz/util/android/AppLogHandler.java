/*
 * Installs a singleton as the default uncaught exception handler. init remembers the handler that
 * was installed before it. Each crash is logged with the thread name and app version, then passed
 * on to that earlier handler; if there is none, logging is all that happens.
 */
package cn.solvelia.ydyl.dz.util.android;

import android.content.Context;
import android.util.Log;

import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

/**
 * 未捕获异常处理: 记下日志后交给原来的处理器
 */
public class AppLogHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = LogUtil.makeLogTag(AppLogHandler.class);
	private static AppLogHandler mInstance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private AppLogHandler() {
	}

	public static synchronized AppLogHandler getInstance() {
		if (mInstance == null) {
			mInstance = new AppLogHandler();
		}
		return mInstance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复 init 时不把自己当成原来的处理器
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Without init the context is null and the version is logged as empty.
		String version = mContext != null ? AppInfoUtil.getVersionName(mContext) : "";
		Log.e(TAG, "uncaught exception in thread " + thread.getName() + ", version " + version, ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
