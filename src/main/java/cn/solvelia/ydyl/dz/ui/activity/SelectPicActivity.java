/*
 * Shows a chooser that opens the camera or the photo picker, sends the chosen image to a crop
 * step, and returns the cropped Bitmap to the calling activity. The request codes chain in
 * onActivityResult: TAKE_PHOTO or PHOTOS leads to a crop launched with CROP_IMAGE. The CROP_IMAGE
 * result sets RESULT_OK and finishes. Tapping the background or cancel finishes without setting
 * any result.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.ComponentInteractive;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.io.File;

/**
 * 
 * 选取图片界面
 * 
 */
public class SelectPicActivity extends BaseActivity {

	/**
	 * The value stored under this key is the cropped Bitmap taken from the crop result.
	 */
	public static final String EXTRA_PHOTO_PATH = "extra_photo_path";

	/**
	 * These request codes must stay distinct so onActivityResult can tell each returning step
	 * apart.
	 */
	public static final int TAKE_PHOTO = 1;// 拍摄图片
	public static final int PHOTOS = 2;// 相册
	public static final int CROP_IMAGE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);

		initView();
	}

	private void initView() {
		View v = null;
		v = findViewById(R.id.rl);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_take_photo);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_pick_photo);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_cancel);
		v.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A tap on the outer area closes the chooser in the same way as the cancel button.
			case R.id.rl:
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_take_photo:
				ComponentInteractive.launchCamera(mBaseActivity,
						SelectPicActivity.TAKE_PHOTO);
				break;
			case R.id.btn_pick_photo:
				ComponentInteractive
						.launchPhoto(mBaseActivity, SelectPicActivity.PHOTOS);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, and the chooser stays open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PHOTO:
				// The camera image is found through the path that ShareUtil returns, not through
				// data, so this case never reads data.
				String cameraPhotoPath = ShareUtil
						.getCameraPhotoPath(mBaseActivity);
				ComponentInteractive.cropPic(mBaseActivity,
						Uri.fromFile(new File(cameraPhotoPath)), CROP_IMAGE);
				break;
			case PHOTOS:
				if (data != null)
					ComponentInteractive.cropPic(mBaseActivity,
							data.getData(), CROP_IMAGE);
				break;
			case CROP_IMAGE:
				if (data != null) {
					// The crop step returns its image as the parcelable extra "data".
					Bitmap photo = data.getExtras().getParcelable("data");
					Intent intent = new Intent();
					intent.putExtra(EXTRA_PHOTO_PATH, photo);
					setResult(RESULT_OK, intent);
					finish();
					if (photo != null && !photo.isRecycled())
						photo.recycle();
				}
				break;
			}
		}
	}
}
