/*
 * Small static UI helpers: toasts, the soft keyboard, screen size, full-screen setup, and turning
 * a picked image Uri into a readable file path. getFilePathFromUri first uses the path of a file
 * Uri, then tries the media store DATA column. Only when neither yields a readable file does it
 * copy the content into the app's camera photo directory through copyToFile.
 */
package cn.solvelia.ydyl.dz.util.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.util.UtilConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 常用界面工具
 */
public class NormalUtil {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 隐藏软键盘 */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			// The keyboard is hidden for the window the view is attached to, so any attached view
			// of that window works.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 弹出软键盘; callers that need focus request it themselves, on the UI thread */
	public static void showSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** 屏幕宽度(像素) */
	public static int getScreenWidth(Context context) {
		// Pixels from the current display metrics, which follow orientation: in landscape the
		// width is the longer side.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/** 屏幕高度(像素) */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/** 全屏、无标题, 须在 setContentView 之前调用 */
	public static void setFullScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 由相册返回的Uri得到文件路径; 查不到路径时(新系统的content Uri)把内容复制到应用的照片目录
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (index >= 0) {
					path = cursor.getString(index);
				}
			}
		} catch (Exception e) {
			// A failed query is treated like a missing column and leads to the copy below.
			path = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A DATA value that names an unreadable file, or no value at all, falls through to copying
		// the bytes.
		if (path != null && new File(path).canRead()) {
			return path;
		}
		return copyToFile(context, uri);
	}

	private static String copyToFile(Context context, Uri uri) {
		// Copies go into the same directory as camera photos, named by System.currentTimeMillis
		// plus .jpg.
		File dir = new File(AppInfoUtil.getAppFilePath(context) + UtilConstants.CAMERA_PHOTO_FILE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				// With no stream the method returns before the FileOutputStream is opened, so no
				// file is written.
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return file.getPath();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
