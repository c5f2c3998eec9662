package cn.solvelia.ydyl.dz.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务：run() 在共用的线程池里执行，cancel() 取消尚未开始的任务并中断正在执行的任务。
 */
public abstract class AsyncTask implements Runnable {

	/** 任务结果：NONE 成功，其余为失败的原因 */
	public enum TaskError {
		NONE, // 成功
		NETWORK, // 没有网络
		SERVER, // 连接失败或服务器返回非 200
		DATA // 返回内容无法解析
	}

	private static final AtomicInteger sCount = new AtomicInteger();

	// 三个后台线程（守护线程，不阻止进程退出）
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncTask #" + sCount.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	private Future<?> mFuture;
	private volatile boolean mCancelled;

	public synchronized void execute() {
		if (!mCancelled) {
			mFuture = sExecutor.submit(this);
		}
	}

	public synchronized void cancel() {
		mCancelled = true;
		if (mFuture != null) {
			mFuture.cancel(true);
		}
	}

	public boolean isCancelled() {
		return mCancelled;
	}
}
