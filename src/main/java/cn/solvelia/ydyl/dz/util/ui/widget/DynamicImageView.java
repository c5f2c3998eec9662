package cn.solvelia.ydyl.dz.util.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.manager.BroadcastListener;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageManager;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageTask;

import java.net.URLEncoder;

/**
 * 按地址加载图片的 ImageView。通过 ImageManager 加载，结果由广播 1 送达，
 * 所以要先用 addBroadcastView 注册到所在的 Activity。
 */
public class DynamicImageView extends ImageView implements BroadcastListener {

	private ImageTask mTask;
	private boolean mReload;
	private boolean mNeedToken;
	private ImageTask.ImageType mImageType = ImageTask.ImageType.NORMAL;
	private FileTask.ShowType mShowType = FileTask.ShowType.PROGRESS;
	private float mThumbnailWidth = UtilConstants.THUBNAILIMAGE_MAX_WIDTH;
	private float mThumbnailHeight = UtilConstants.THUBNAILIMAGE_MAX_HEIGHT;
	// 下载进度，-1 表示不在下载
	private int mProgress = -1;
	private Paint mProgressPaint;

	public DynamicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 为 true 时即使已有缓存也重新下载（先显示缓存） */
	public void setReload(boolean reload) {
		mReload = reload;
	}

	public void setImageType(ImageTask.ImageType imageType) {
		mImageType = imageType;
	}

	/** 为 true 时在地址后加上当前用户的 token */
	public void setNeedToken(boolean needToken) {
		mNeedToken = needToken;
	}

	public void setShowType(FileTask.ShowType showType) {
		mShowType = showType;
	}

	public void setThumbnailWidth(float width) {
		mThumbnailWidth = width;
	}

	public void setThumbnailHeight(float height) {
		mThumbnailHeight = height;
	}

	public void requestImage(String url) {
		requestImage(url, null);
	}

	/**
	 * @param url
	 *            图片地址，也可以是本地文件路径
	 * @param localPath
	 *            本地原图路径，文件存在时从它解码而不下载；可为空
	 */
	public void requestImage(String url, String localPath) {
		mProgress = -1;
		if (TextUtils.isEmpty(url)) {
			mTask = null;
			setImageDrawable(null);
			return;
		}
		String tag = url;
		if (mNeedToken) {
			String token = GlobalManager.getToken(getContext());
			try {
				tag = url + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8");
			} catch (Exception e) {
				tag = url + "&token=" + token;
			}
		}
		ImageTask task = new ImageTask(tag);
		task.setImageType(mImageType);
		task.setReload(mReload);
		task.setShowType(mShowType);
		task.setLocalPath(localPath);
		task.setMaxSize(mThumbnailWidth, mThumbnailHeight);
		mTask = task;

		Bitmap bitmap = ImageManager.getBitmap(task);
		if (bitmap != null) {
			setImageBitmap(bitmap);
			if (!mReload) {
				invalidate();
				return;
			}
		} else {
			// 复用的列表项先清掉旧图，露出背景（默认头像）
			setImageDrawable(null);
		}
		if (mShowType == FileTask.ShowType.PROGRESS) {
			mProgress = 0;
		}
		invalidate();
		ImageManager.requestImage(getContext(), task);
	}

	@Override
	public void notifyBroadcast(Message msg) {
		if (msg.what != BroadcastManager.ACTION_IMAGE_REQUEST || !(msg.obj instanceof FileTask) || mTask == null) {
			return;
		}
		FileTask task = (FileTask) msg.obj;
		if (!mTask.getTag().equals(task.getTag())) {
			return;
		}
		switch (msg.arg1) {
		case FileTask.STATE_LOADING:
			if (mShowType == FileTask.ShowType.PROGRESS) {
				mProgress = msg.arg2;
				invalidate();
			}
			break;
		case FileTask.STATE_SUCCESS: {
			mProgress = -1;
			Bitmap bitmap = ImageManager.getBitmap(mTask);
			if (bitmap == null) {
				// 同一地址按别的大小加载了，或已被挤出缓存：文件已在本地，直接解码
				bitmap = ImageManager.decode(getContext(), mTask);
			}
			if (bitmap != null) {
				setImageBitmap(bitmap);
			}
			invalidate();
		}
			break;
		default:
			mProgress = -1;
			invalidate();
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 下载中在底部画一条进度
		if (mProgress >= 0 && mShowType == FileTask.ShowType.PROGRESS) {
			if (mProgressPaint == null) {
				mProgressPaint = new Paint();
				mProgressPaint.setColor(0x8033B5E5);
			}
			float h = 3 * getResources().getDisplayMetrics().density;
			canvas.drawRect(0, getHeight() - h, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
		}
	}
}
