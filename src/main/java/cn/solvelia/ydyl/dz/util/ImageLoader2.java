/*
 * Loads local image files into Bitmaps through a process-wide singleton. A hit in the memory LRU
 * cache is returned at once. A miss queues a full-size decode on a background thread, caches the
 * result and posts the callback to the main looper. Callers therefore treat a null return as
 * pending and take the image from the callback.
 */
package cn.solvelia.ydyl.dz.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载: 后台线程解码, 内存缓存, 结果在主线程回调
 */
public class ImageLoader2 {

	private static ImageLoader2 mInstance;

	private final LruCache<String, Bitmap> mMemoryCache;
	/**
	 * One thread, so decodes run one at a time in submission order.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** 加载完成的回调 */
	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}

	private ImageLoader2() {
		// 占可用内存的 1/8
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Cache size is counted in bytes against the 1/8 limit; a 1000x1000 ARGB_8888
				// bitmap has 4000 row bytes and costs 4,000,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageLoader2 getInstance() {
		if (mInstance == null) {
			mInstance = new ImageLoader2();
		}
		return mInstance;
	}

	/**
	 * 加载本地图片: 缓存里有就直接返回; 没有时返回 null, 在后台解码后回调(文件解不出时不回调)
	 */
	public Bitmap loadNativeImage(final String path, final NativeImageCallBack callBack) {
		if (path == null) {
			return null;
		}
		Bitmap bitmap = mMemoryCache.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = BitmapFactory.decodeFile(path);
				if (b == null) {
					return;
				}
				mMemoryCache.put(path, b);
				if (callBack != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onImageLoader(b, path);
						}
					});
				}
			}
		});
		return null;
	}
}
