/*
 * Runs file downloads on one lazily started background thread. requestDownloadFile queues a task
 * keyed by its tag. The worker polls tasks, reuses an existing non-empty file unless the task asks
 * to reload, otherwise calls download, then broadcasts the result. The queue, the worker reference
 * and the saved context are static state guarded by the sTasks lock. ImageManager also uses
 * download and broadcast, and destory stops both managers.
 */
package cn.solvelia.ydyl.dz.util.network.downloads;

import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.collection.OrderSet;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：任务按 tag 去重、后进先出，在一个工作线程里逐个下载到 task.getFullPath，
 * 结果以广播 2（ACTION_FILE_DOWNLOAD）发出。
 */
public class FileDownloadManager {

	private static final OrderSet<String, FileTask> sTasks = new OrderSet<String, FileTask>();
	private static Thread sWorker;
	private static Context sContext;

	/**
	 * 加入下载队列；本地已有文件且不要求重新下载时直接通知完成
	 */
	public static void requestDownloadFile(Context context, FileTask task) {
		if (context == null || task == null || task.getTag() == null) {
			return;
		}
		synchronized (sTasks) {
			// Only the application context is stored, so the worker never holds on to an Activity.
			sContext = context.getApplicationContext();
			sTasks.offer(task.getTag(), task);
			// The worker clears sWorker under this same lock when the queue is empty, so a new
			// task is either polled by the running worker or starts a fresh one.
			if (sWorker == null) {
				sWorker = new Thread(sRunnable, "FileDownloadManager");
				sWorker.start();
			}
		}
	}

	/**
	 * 取消所有等待和正在进行的下载（图片加载一并取消）
	 */
	public static void destory() {
		synchronized (sTasks) {
			while (sTasks.poll() != null) {
			}
			if (sWorker != null) {
				// The interrupt makes download stop at its next chunk, and clearing sWorker makes
				// the old thread exit at its next loop even if a new worker has started.
				sWorker.interrupt();
				sWorker = null;
			}
		}
		ImageManager.destory();
	}

	private static final Runnable sRunnable = new Runnable() {
		@Override
		public void run() {
			while (true) {
				FileTask task;
				Context context;
				synchronized (sTasks) {
					// destory 之后本线程不再工作
					if (sWorker != Thread.currentThread()) {
						return;
					}
					task = sTasks.poll();
					if (task == null) {
						sWorker = null;
						return;
					}
					context = sContext;
				}
				String path = task.getFullPath(context);
				boolean success = !task.isReload() && !FileUtil.isEmptyFile(path);
				if (!success) {
					success = download(context, task, path, BroadcastManager.ACTION_FILE_DOWNLOAD);
				}
				// An interrupted worker leaves without broadcasting, so no result is sent for a
				// task cancelled mid-download.
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				broadcast(context, BroadcastManager.ACTION_FILE_DOWNLOAD, task,
						success ? FileTask.STATE_SUCCESS : FileTask.STATE_FAIL, 100);
			}
		}
	};

	/**
	 * 把 task.getTag() 指向的地址下载到 path（先写临时文件，完成后改名）。
	 * ShowType.PROGRESS 的任务每 10% 发一次进度广播（action）。被中断时放弃。
	 */
	public static boolean download(Context context, FileTask task, String path, int action) {
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		File temp = null;
		boolean success = false;
		try {
			conn = (HttpURLConnection) new URL(task.getTag()).openConnection();
			conn.setConnectTimeout(UtilConstants.HTTP_CONNECT_TIMEOUT_INTERVAL);
			conn.setReadTimeout(UtilConstants.HTTP_READ_TIMEOUT_INTERVAL);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// Can be -1 when the server sends no length; progress broadcasts are then skipped.
			long length = conn.getContentLength();
			is = conn.getInputStream();
			// 临时文件名各不相同，两个线程同时下载同一文件也不会互相覆盖
			temp = FileUtil.createFile(path + "." + System.nanoTime() + ".tmp");
			os = new FileOutputStream(temp);
			byte[] buf = new byte[8192];
			long count = 0;
			int lastProgress = 0;
			int n;
			while ((n = is.read(buf)) != -1) {
				if (Thread.currentThread().isInterrupted()) {
					return false;
				}
				os.write(buf, 0, n);
				count += n;
				if (length > 0 && task.getShowType() == FileTask.ShowType.PROGRESS) {
					int progress = (int) (count * 100 / length);
					// Sends at most one broadcast per 10-point step and never 100, which is left
					// to the final result. If every read returns 8192 bytes of a 50000-byte body,
					// this sends 16, 32, 49, 65, 81 and 98.
					if (progress - lastProgress >= 10 && progress < 100) {
						lastProgress = progress;
						broadcast(context, action, task, FileTask.STATE_LOADING, progress);
					}
				}
			}
			os.close();
			os = null;
			// An empty body counts as failure, and the finally block deletes the temp file.
			if (count <= 0) {
				return false;
			}
			File file = new File(path);
			// The old file is removed before the rename; if the rename then fails, success stays
			// false and no file remains at path.
			FileUtil.deleteFile(path);
			success = temp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!success && temp != null) {
				temp.delete();
			}
		}
		return success;
	}

	/**
	 * 发出下载状态广播：arg1 状态，arg2 进度，EXTRA_OBJECT 任务本身
	 */
	public static void broadcast(Context context, int action, FileTask task, int state, int progress) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(BroadcastManager.getFullAction(context, action));
		// Setting the package limits delivery to this app's own receivers.
		intent.setPackage(context.getPackageName());
		intent.putExtra(BroadcastManager.EXTRA_ARG1, state);
		intent.putExtra(BroadcastManager.EXTRA_ARG2, progress);
		intent.putExtra(BroadcastManager.EXTRA_OBJECT, task);
		context.sendBroadcast(intent);
	}
}
