/*
 * Loads images for ImageTask requests on one lazily started worker, mirroring FileDownloadManager.
 * Tasks are queued by tag. The worker finds a file (an explicit local path, the tag as a path, or
 * a download to getFullPath), decodes it to the task's size and shape, caches it under getCacheKey
 * and broadcasts the result. Callers check getBitmap first and request only on a miss. destory
 * cancels pending work and empties the cache.
 */
package cn.solvelia.ydyl.dz.util.network.downloads.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import cn.solvelia.ydyl.dz.util.collection.OrderSet;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;

/**
 * 图片加载：在工作线程里取得文件（本地来源或下载到 task.getFullPath），按任务的大小和形状解码，
 * 放入内存缓存，再以广播 1（ACTION_IMAGE_REQUEST）通知。
 */
public class ImageManager {

	private static final OrderSet<String, ImageTask> sTasks = new OrderSet<String, ImageTask>();
	/**
	 * Bounded to 1/8 of the heap limit, with entries weighed in bytes.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static Thread sWorker;
	private static Context sContext;

	public static void requestImage(Context context, ImageTask task) {
		if (context == null || task == null || TextUtils.isEmpty(task.getTag())) {
			return;
		}
		synchronized (sTasks) {
			sContext = context.getApplicationContext();
			sTasks.offer(task.getTag(), task);
			if (sWorker == null) {
				sWorker = new Thread(sRunnable, "ImageManager");
				sWorker.start();
			}
		}
	}

	/** 内存缓存中已解码的图片，没有则为 null */
	public static Bitmap getBitmap(ImageTask task) {
		return sCache.get(task.getCacheKey());
	}

	/**
	 * 从已有的本地文件解码（不下载），失败为 null
	 */
	public static Bitmap decode(Context context, ImageTask task) {
		String source;
		// Source priority is an explicit local path, then the tag if it names an existing file,
		// then the download location. decode never fetches anything, so a missing file gives null.
		if (!FileUtil.isEmptyFile(task.getLocalPath())) {
			source = task.getLocalPath();
		} else if (!FileUtil.isEmptyFile(task.getTag())) {
			// tag 本身就是本地文件
			source = task.getTag();
		} else {
			source = task.getFullPath(context);
		}
		Bitmap bitmap = BitmapUtil.decodeBitmap(source, (int) task.getMaxWidth(), (int) task.getMaxHeight());
		if (bitmap != null && task.getImageType() == ImageTask.ImageType.ROUND) {
			bitmap = BitmapUtil.toRoundBitmap(bitmap);
		}
		return bitmap;
	}

	/** 取消等待中的任务并清空内存缓存 */
	public static void destory() {
		synchronized (sTasks) {
			while (sTasks.poll() != null) {
			}
			if (sWorker != null) {
				sWorker.interrupt();
				sWorker = null;
			}
		}
		sCache.evictAll();
	}

	private static boolean load(Context context, ImageTask task) {
		// A local path or a tag that names a file means nothing needs downloading.
		boolean local = !FileUtil.isEmptyFile(task.getLocalPath()) || !FileUtil.isEmptyFile(task.getTag());
		if (!local) {
			String path = task.getFullPath(context);
			if (task.isReload() || FileUtil.isEmptyFile(path)) {
				// Progress broadcasts from download go out under the image action.
				if (!FileDownloadManager.download(context, task, path, BroadcastManager.ACTION_IMAGE_REQUEST)) {
					return false;
				}
			}
		}
		Bitmap bitmap = decode(context, task);
		if (bitmap == null) {
			return false;
		}
		// Cached only after a successful decode, so getBitmap returns null for failed tasks.
		sCache.put(task.getCacheKey(), bitmap);
		return true;
	}

	private static final Runnable sRunnable = new Runnable() {
		@Override
		public void run() {
			while (true) {
				ImageTask task;
				Context context;
				synchronized (sTasks) {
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
				boolean success;
				try {
					success = load(context, task);
				} catch (OutOfMemoryError e) {
					success = false;
				}
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				FileDownloadManager.broadcast(context, BroadcastManager.ACTION_IMAGE_REQUEST, task,
						success ? FileTask.STATE_SUCCESS : FileTask.STATE_FAIL, 100);
			}
		}
	};
}
