/*
 * Instance helpers for carousel images. getBitmap downloads and decodes one image over HTTP, and
 * saveMyBitmap writes an image to disk through a temporary file. The two delete methods prune
 * stored files, one by a keep list and one by an explicit list. Failures are swallowed and show
 * only as a null result or as nothing happening.
 */
package cn.solvelia.ydyl.dz.util.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.solvelia.ydyl.dz.util.UtilConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 轮播图片: 下载、保存到本地、清理旧文件
 */
public class ViwepagerUtil {

	/** 下载网络图片, 失败时为 null */
	public Bitmap getBitmap(String url) {
		// Does network I/O on the calling thread, so it must not run on the main thread.
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(UtilConstants.HTTP_CONNECT_TIMEOUT_INTERVAL);
			conn.setReadTimeout(UtilConstants.HTTP_READ_TIMEOUT_INTERVAL);
			conn.setDoInput(true);
			// Any status other than 200 yields null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 保存图片到文件, png 文件存 PNG, 其他存 JPEG; 图片为 null 时不保存。先写临时文件再改名, 别处读不到写了一半的图片 */
	public void saveMyBitmap(File file, Bitmap bitmap) {
		if (file == null || bitmap == null) {
			return;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		File tmp = new File(file.getPath() + ".tmp");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			bitmap.compress(format, 100, out);
			out.flush();
			out.close();
			// Cleared so the finally block does not close the stream a second time.
			out = null;
			if (!tmp.renameTo(file)) {
				tmp.delete();
			}
		} catch (IOException e) {
			// 写坏的文件删掉, 下次重新下载
			tmp.delete();
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}

	/** 删除目录下不在 keepPaths 里的文件(已下线的旧图片) */
	public void deleteBitmap(String dirPath, List<String> keepPaths) {
		if (dirPath == null) {
			return;
		}
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// keepPaths entries must match File.getPath of the listed file, that is dirPath joined
			// with the file name, such as /x/banner/a.jpg for dirPath /x/banner. A null list
			// deletes every file, and subdirectories are left alone.
			if (f.isFile() && (keepPaths == null || !keepPaths.contains(f.getPath()))) {
				f.delete();
			}
		}
	}

	/** 删除列表中的文件 */
	public void deleteBitmapOfUrl(List<String> paths) {
		if (paths == null) {
			return;
		}
		for (String path : paths) {
			if (path != null) {
				File f = new File(path);
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}
}
