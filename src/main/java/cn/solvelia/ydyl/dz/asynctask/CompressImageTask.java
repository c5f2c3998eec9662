package cn.solvelia.ydyl.dz.asynctask;

import android.graphics.Bitmap;

import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;

import java.io.File;

/**
 * 在后台线程压缩待发送的图片：长边缩到 MAX_SIDE 以内，存为 JPEG 到 compressPath，
 * 然后把消息的文件路径和长度改为压缩后的文件（压缩失败时用原图）并回调。
 */
public class CompressImageTask extends Thread {

	private static final int MAX_SIDE = 1024;
	private static final int QUALITY = 80;

	public interface OnCompressCompleteListener {
		/** 在后台线程中回调 */
		void onCompressComplete(MessageEntity msg);
	}

	private MessageEntity mMessage;
	private String mPath;
	private String mCompressPath;
	private OnCompressCompleteListener mOnCompressCompleteListener;

	public CompressImageTask(MessageEntity msg, String path, String compressPath) {
		mMessage = msg;
		mPath = path;
		mCompressPath = compressPath;
	}

	public void setOnCompressCompleteListener(OnCompressCompleteListener listener) {
		mOnCompressCompleteListener = listener;
	}

	@Override
	public void run() {
		String result = mPath;
		try {
			Bitmap bitmap = BitmapUtil.decodeBitmap(mPath, MAX_SIDE, MAX_SIDE);
			if (bitmap != null) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				if (Math.max(w, h) > MAX_SIDE) {
					float scale = (float) MAX_SIDE / Math.max(w, h);
					Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
					if (scaled != bitmap) {
						bitmap.recycle();
						bitmap = scaled;
					}
				}
				if (BitmapUtil.saveBitmapToFile(bitmap, mCompressPath, QUALITY)) {
					result = mCompressPath;
				}
				bitmap.recycle();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		mMessage.setFilePath(result);
		mMessage.setMsLength(new File(result).length());
		if (mOnCompressCompleteListener != null) {
			mOnCompressCompleteListener.onCompressComplete(mMessage);
		}
	}
}
