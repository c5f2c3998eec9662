/*
 * Bitmap helpers for saving, size-limited decoding and circular cropping, built on FileUtil for
 * file checks and creation. decodeBitmap reads only the bounds first, picks a power-of-two sample
 * size from them, then decodes once; getBlowBitmap forwards to it.
 */
package cn.solvelia.ydyl.dz.util.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtil {

	/**
	 * 保存图片：路径以 .png 结尾存为 PNG，否则存为 JPEG（quality 0-100）
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality) {
		if (bitmap == null || path == null) {
			return false;
		}
		OutputStream os = null;
		try {
			// Any old file is removed first, so the stream starts on a freshly created file.
			FileUtil.deleteFile(path);
			os = new FileOutputStream(FileUtil.createFile(path));
			Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			// JPEG uses quality; PNG is lossless and ignores it. The return value is whether
			// compress succeeded.
			return bitmap.compress(format, quality, os);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取要放大查看的本地图片，按窗口宽高缩小采样
	 */
	public static Bitmap getBlowBitmap(Context context, String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	/**
	 * 按最大宽高采样解码本地图片（采样率取 2 的幂，结果每边小于最大值的两倍），失败返回 null
	 */
	public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
		if (FileUtil.isEmptyFile(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			// Doubles the sample while the next halving would still reach the limit. For example,
			// 4000x3000 with a 1000x1000 limit stops at 4 (4000/8=500, 3000/8=375) and decodes to
			// about 1000x750. A limit of 0 or less on either side keeps sample 1, the full size.
			while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 取中间的正方形裁成圆形
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the source so its centred square lands on the output; for 300x200 the size is 200
		// and the offset is (-50, 0). Pixels outside the circle stay transparent.
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		return output;
	}
}
