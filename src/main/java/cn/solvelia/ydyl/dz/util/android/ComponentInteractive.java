/*
 * Static helpers that start system activities for taking a photo, picking from the gallery,
 * cropping an image or opening the dialer. The camera, gallery and crop helpers use
 * startActivityForResult, so results come back to the calling Activity's onActivityResult under
 * the given request code.
 */
package cn.solvelia.ydyl.dz.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;

import java.io.File;

/**
 * 调用系统组件: 相机、相册、裁剪、拨号
 */
public class ComponentInteractive {

	/**
	 * 打开相机拍照, 照片存到应用的照片目录, 路径记在 ShareUtil.getCameraPhotoPath 里
	 */
	public static void launchCamera(Activity activity, int requestCode) {
		File dir = new File(AppInfoUtil.getAppFilePath(activity) + UtilConstants.CAMERA_PHOTO_FILE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names from System.currentTimeMillis make each shot a new file.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// The path is saved before launching because the camera writes to EXTRA_OUTPUT and the
		// result Intent need not carry it; the result handler reads it back from ShareUtil.
		ShareUtil.setCameraPhotoPath(activity, file.getPath());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
	}

	/** 打开相册选图, 结果的 getData() 是图片Uri */
	public static void launchPhoto(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** 打开拨号界面 */
	public static void launchPhone(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber.trim())));
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 裁剪图片为正方形小图, 结果以Bitmap放在返回Intent的 "data" 里
	 */
	public static void cropPic(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Lets the crop activity read a content Uri it has no permission of its own for.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", (int) UtilConstants.THUBNAILIMAGE_MAX_WIDTH);
		intent.putExtra("outputY", (int) UtilConstants.THUBNAILIMAGE_MAX_HEIGHT);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
