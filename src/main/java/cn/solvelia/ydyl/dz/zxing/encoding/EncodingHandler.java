/*
 * Renders text as a CODE_128 barcode bitmap. ZXing's MultiFormatWriter builds a BitMatrix with no
 * quiet-zone margin, and each module of that matrix is copied into the pixel array of an ARGB_8888
 * Bitmap.
 */
package cn.solvelia.ydyl.dz.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成条形码图片
 */
public class EncodingHandler {

	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;

	/** 把内容编码为 CODE_128 条形码, 图片大小 width x height; 内容不能编码时抛 WriterException */
	public static Bitmap encodeBar(String content, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// A margin of 0 drops the white quiet zone the writer would otherwise put around the bars.
		hints.put(EncodeHintType.MARGIN, 0);
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints);
		} catch (IllegalArgumentException e) {
			// CODE_128 只能编码ASCII字符, 其他字符按编码失败处理
			throw new WriterException(e);
		}
		// The matrix size is read back instead of reusing width and height, because the writer
		// widens the matrix when the content needs more modules than width allows.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				// Set bits become opaque black bars and clear bits become opaque white; row y
				// starts at index y*w.
				pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
