/*
 * Describes one image download: a FileTask marked as an image that also carries the display shape,
 * the decode size limits and an optional local source path; getCacheKey folds tag, shape and
 * integer size into one string so each variant is cached on its own.
 */
package cn.solvelia.ydyl.dz.util.network.downloads.image;

import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;

/**
 * 图片任务：在下载任务之上加显示形状、解码的最大宽高和可选的本地来源文件。
 */
public class ImageTask extends FileTask {

	private static final long serialVersionUID = 1L;

	/** NORMAL 原样显示，ROUND 裁成圆形（头像） */
	public enum ImageType {
		NORMAL, ROUND
	}

	private ImageType mImageType = ImageType.NORMAL;
	// 有值且文件存在时从这里解码，不再下载
	private String mLocalPath;
	private float mMaxWidth = UtilConstants.THUBNAILIMAGE_MAX_WIDTH;
	private float mMaxHeight = UtilConstants.THUBNAILIMAGE_MAX_HEIGHT;

	public ImageTask(String url) {
		super(url);
		setFileType(FileType.IMAGE);
	}

	public ImageType getImageType() {
		return mImageType;
	}

	public void setImageType(ImageType imageType) {
		mImageType = imageType;
	}

	public String getLocalPath() {
		return mLocalPath;
	}

	public void setLocalPath(String localPath) {
		mLocalPath = localPath;
	}

	public float getMaxWidth() {
		return mMaxWidth;
	}

	public float getMaxHeight() {
		return mMaxHeight;
	}

	public void setMaxSize(float maxWidth, float maxHeight) {
		mMaxWidth = maxWidth;
		mMaxHeight = maxHeight;
	}

	/** 内存缓存的键：同一图片按形状和大小分开缓存 */
	String getCacheKey() {
		// Sizes are truncated to int, so 200.7 and 200.2 share a key; for example tag t, ROUND and
		// 200x150 give "t|ROUND|200x150".
		return getTag() + "|" + mImageType + "|" + (int) mMaxWidth + "x" + (int) mMaxHeight;
	}
}
