/*
 * Path-based file helpers used by the bitmap and download code: delete, create along with parent
 * directories, and test for emptiness. A null or empty path counts as a failed delete and as an
 * empty file.
 */
package cn.solvelia.ydyl.dz.util.io;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	/**
	 * 删除文件，文件不存在也返回 true
	 */
	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		return !file.exists() || file.delete();
	}

	/**
	 * 创建文件（连同上级目录），已存在则直接返回
	 */
	public static File createFile(String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("cannot create dir " + parent);
		}
		if (!file.exists() && !file.createNewFile()) {
			throw new IOException("cannot create file " + path);
		}
		return file;
	}

	/**
	 * 路径为空、文件不存在或长度为 0 时返回 true
	 */
	public static boolean isEmptyFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return true;
		}
		File file = new File(path);
		// A directory also counts as empty, since it is not a file.
		return !file.isFile() || file.length() <= 0;
	}
}
