/*
 * Describes one download as a Serializable value. The tag is the source, the file type picks the
 * storage directory, the show type decides whether progress is broadcast, and reload forces a
 * fresh download. getFullPath derives a stable local name from the MD5 of the tag, and equality
 * uses the tag alone.
 */
package cn.solvelia.ydyl.dz.util.network.downloads;

import android.content.Context;

import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * 下载任务：tag 即下载地址（或本地文件路径），本地文件名由 tag 算出。
 * 完成后随广播（BroadcastManager.EXTRA_OBJECT）发出，arg1 为状态，arg2 为进度。
 */
public class FileTask implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 文件类型，决定存储目录 */
	public enum FileType {
		IMAGE, AUDIO
	}

	/** 下载过程的显示方式：NONE 只通知结果，PROGRESS 还通知进度 */
	public enum ShowType {
		NONE, PROGRESS
	}

	/** 广播 arg1：下载中（arg2 为百分比） */
	public static final int STATE_LOADING = 0;
	/** 广播 arg1：完成 */
	public static final int STATE_SUCCESS = 1;
	/** 广播 arg1：失败 */
	public static final int STATE_FAIL = 2;

	private String mTag;
	private FileType mFileType = FileType.IMAGE;
	private ShowType mShowType = ShowType.NONE;
	// 为 true 时即使本地已有文件也重新下载
	private boolean mReload;

	public FileTask(String tag) {
		mTag = tag;
	}

	public String getTag() {
		return mTag;
	}

	public void setFileType(FileType fileType) {
		mFileType = fileType;
	}

	public ShowType getShowType() {
		return mShowType;
	}

	public void setShowType(ShowType showType) {
		mShowType = showType;
	}

	public boolean isReload() {
		return mReload;
	}

	public void setReload(boolean reload) {
		mReload = reload;
	}

	/**
	 * 本地存储路径：应用目录 + 图片或音频下载目录 + tag 的 MD5（保留原扩展名）
	 */
	public String getFullPath(Context context) {
		String dir = mFileType == FileType.AUDIO ? UtilConstants.AUDIO_DOWNLOAD_FILE_DIR
				: UtilConstants.IMAGE_DOWNLOAD_FILE_DIR;
		return AppInfoUtil.getAppFilePath(context) + dir + getFileName();
	}

	private String getFileName() {
		String tag = mTag == null ? "" : mTag;
		String name = md5(tag);
		// 取最后一段路径的扩展名，如 .../a.jpg -> .jpg；带参数的地址不取
		String last = tag.substring(tag.lastIndexOf('/') + 1);
		int dot = last.lastIndexOf('.');
		// The extension, dot included, may be at most five characters, and the dot may not start
		// the name. So a.jpg gives .jpg, while .bashrc, a.jpg?w=1 and a.backup add none.
		if (last.indexOf('?') < 0 && dot > 0 && last.length() - dot <= 5) {
			String ext = last.substring(dot);
			if (ext.matches("\\.[A-Za-z0-9]+")) {
				name += ext;
			}
		}
		return name;
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Each byte becomes two lowercase hex digits, so the name is 32 characters long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the tag's hash code is used as the name instead.
			return String.valueOf(text.hashCode());
		}
	}

	// 同一 tag 视为同一任务（OrderSet 依此去重）
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FileTask)) {
			return false;
		}
		String tag = ((FileTask) o).mTag;
		return mTag == null ? tag == null : mTag.equals(tag);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: tasks with the same tag hash alike, and a null tag hashes to 0.
		return mTag == null ? 0 : mTag.hashCode();
	}
}
