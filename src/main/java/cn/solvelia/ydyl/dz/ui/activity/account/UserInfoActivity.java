/*
 * Shows the signed-in person's profile: avatar, name, bound phone numbers, card number with a
 * barcode, and medical card number. initViews wires the click rows and picks which phone rows are
 * visible, by account type and by the length of the stored mobile string. refreshViews then fills
 * each section from the global person info. Tapping the avatar row opens SelectPicActivity for a
 * result; onActivityResult saves the returned bitmap as a JPEG and starts an upload. broadcastHttp
 * handles that upload's response and also stores results of user-info updates, refreshing the
 * affected views.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.http.request.UpdateUserLogoRequest;
import cn.solvelia.ydyl.dz.http.response.UpdateUserInfoResponse;
import cn.solvelia.ydyl.dz.http.response.UpdateUserLogoResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageTask;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;
import cn.solvelia.ydyl.dz.zxing.encoding.EncodingHandler;

import com.google.zxing.WriterException;

/**
 * 个人信息（学生、老师）
 */
public class UserInfoActivity extends BaseActivity {
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_SELECT_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_userinfo);

		this.initViews();
		refreshViews();
	}

	private void initViews() {
		PersonEntity person = GlobalManager.getPersonInfo();
		
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(this.mOnClickListener);

		v = findViewById(R.id.rl_bind_phone_teacher);
		v.setOnClickListener(this.mOnClickListener);

		View v1 = findViewById(R.id.rl_bind_phone_student);
		View v2 = findViewById(R.id.rl_bind_phone_student_1);
		View v3 = findViewById(R.id.rl_bind_phone_student_2);

		// Only the teacher row gets a click listener; v still refers to that row here, so teachers
		// can open the bind-phone screen while students' rows are display-only.
		if (XxtUtil.isTeacherAccount(this.mBaseActivity)) {
			v.setVisibility(View.VISIBLE);

			v1.setVisibility(View.GONE);
			v2.setVisibility(View.GONE);
			v3.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.GONE);
			// A trimmed mobile of at most 11 characters counts as one number; anything longer is
			// treated as two numbers, matching the split done in refreshBindPhone.
			if(person.getMobile().trim().length()<=11){//如果老人只输入了一个手机号则显示一个
				v1.setVisibility(View.VISIBLE);
				v2.setVisibility(View.GONE);
				v3.setVisibility(View.GONE);
			}else{//如果老人输入了两个手机号则显示两个
				v1.setVisibility(View.GONE);
				v2.setVisibility(View.VISIBLE);
				v3.setVisibility(View.VISIBLE);
			}
			
		}

		v = findViewById(R.id.rl_passcode);
		v.setOnClickListener(this.mOnClickListener);

		v = findViewById(R.id.rl_select_pic);
		v.setOnClickListener(this.mOnClickListener);
	}
	
	private void refreshViews() {
		this.refreshUserHead();
		this.refreshUsername();
		this.refreshBindPhone();
		this.refreshMhcard();
	}
	
	private void refreshUserHead() {
		DynamicImageView div = (DynamicImageView) this.findViewById(R.id.div_select_pic);
		// The default avatar goes in as the background, beneath the image requested from the
		// avatar URL.
		div.setBackgroundResource(XxtUtil.getDefaultAvatarResid(GlobalManager.getSN(this.mBaseActivity)));

		String url = XxtUtil.getAvatarUrl(GlobalManager.getSN(this.mBaseActivity), true);
		this.addBroadcastView(div);
		div.setReload(true);
		div.setImageType(ImageTask.ImageType.ROUND);
		div.requestImage(url);
	}
	
	private void refreshUsername() {
		PersonEntity person = GlobalManager.getPersonInfo();
		if (person == null) {
			return;
		}

		TextView tv = (TextView) this.findViewById(R.id.tv_name);
		String name = person.getUserName();
		tv.setText(name);
	}
	
	private void refreshMhcard() {
		// Reads the person from getCurrentPersonEntity rather than GlobalManager.getPersonInfo
		// like the other refresh methods.
		PersonEntity person = this.getCurrentPersonEntity();
		if (person == null) {
			return;
		}
		TextView tv = (TextView) this.findViewById(R.id.tv_mhcard);
		
		String mhcard = person.getCardNumber();
		tv.setText(mhcard);
		// The barcode is drawn only for a non-empty card number, at 550 by 150 pixels. If encoding
		// throws, the null bitmap is still set, which clears the image view.
		if(!StringUtil.isEmpty(mhcard)){
			ImageView qrImgImageView = (ImageView) findViewById(R.id.iv_encodebar);
			Bitmap qrCodeBitmap = null;
			try {
				qrCodeBitmap = EncodingHandler.encodeBar(mhcard, 550, 150);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			qrImgImageView.setImageBitmap(qrCodeBitmap);
		}
		TextView tv_ybcard = (TextView) this.findViewById(R.id.tv_ybcard);
		tv_ybcard.setText(getCurrentPersonEntity().getMedicalcard());
	}
	
	private void refreshBindPhone() {
		PersonEntity person = GlobalManager.getPersonInfo();
		if (person == null) {
			return;
		}

		TextView tv1 = (TextView) this.findViewById(R.id.tv_bind_phone_teacher);
		String phoneNumber1 = person.getMobile();
		phoneNumber1 = XxtUtil.getHidePhoneNumber(phoneNumber1);
		tv1.setText(phoneNumber1);

		String phoneNumber2 = person.getMobile().trim();//如果老人有两个手机号则,手机之间会有一个逗号
		// Example: "13800000000,13900000000" has length 23. The first number is characters 0–10,
		// index 11 is the comma, and the second number is taken from index 12.
		if(phoneNumber2.length()<=11){//如果老人只输入了一个手机号则显示一个
			TextView tv2 = (TextView) this.findViewById(R.id.tv_bind_phone_student);
			phoneNumber2 = XxtUtil.getHidePhoneNumber(phoneNumber2);
			tv2.setText(phoneNumber2);
		}else{//如果老人输入了两个手机号则显示两个
			TextView st1 = (TextView) this.findViewById(R.id.tv_bind_phone_student_1);
			st1.setText(XxtUtil.getHidePhoneNumber(phoneNumber2.substring(0,11)));
			TextView st2 = (TextView) this.findViewById(R.id.tv_bind_phone_student_2);
			// Math.min caps the end at 23, so text beyond a second 11-digit number is ignored. A
			// 15-character mobile gives a 3-character second part; because it is shorter than 11,
			// it is shown unmasked.
			String phone2 = phoneNumber2.substring(12,Math.min(23,phoneNumber2.length()));
			st2.setText(phone2.length() >= 11 ? XxtUtil.getHidePhoneNumber(phone2) : phone2);
		}
		
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				UserInfoActivity.this.finish();
				break;
			case R.id.rl_select_pic: {
				Intent intent = new Intent(UserInfoActivity.this.mBaseActivity, SelectPicActivity.class);
				UserInfoActivity.this.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
				}
				break;
			case R.id.rl_bind_phone_teacher: {
				Intent intent = new Intent(UserInfoActivity.this.mBaseActivity, ChangeBindPhoneActivity.class);
				UserInfoActivity.this.startActivity(intent);
				}
				break;
			case R.id.rl_passcode: {
				Intent intent = new Intent(UserInfoActivity.this.mBaseActivity, ChangePasscodeActivity.class);
				UserInfoActivity.this.startActivity(intent);
				}
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SELECT_PHOTO: {
				// The picker returns the bitmap itself as a Parcelable under this key, not a file
				// path.
				Bitmap bm = (Bitmap) data.getExtras().getParcelable("extra_photo_path");
				// The path ends in the current time in milliseconds, so each selection writes a
				// new file under the app's camera images folder.
				String fileName = new StringBuilder().append(AppInfoUtil.getAppFilePath(this.mBaseActivity)).append("/ydyl/pub/images/camera/").append(System.currentTimeMillis()).append(".jpg").toString();
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				// Recycled only after saving, because the upload reads the file, not the bitmap.
				bm.recycle();

				int fileNameLength = fileName.length();
				// The value sent is the length of the path string, e.g. a 60-character path gives
				// "60".
				String msLength = Integer.toString(fileNameLength);

				// This loading view is dismissed in broadcastHttp when the UpdateUserLogoResponse
				// arrives.
				showLoadingView();
				UpdateUserLogoRequest request = new UpdateUserLogoRequest(BaseEntity.class, this.mBaseActivity, fileName, msLength);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(this.mBaseActivity, request, response);
				}
				break;
			}
		}
	}

	@Override
	protected void broadcastHttp(HttpResponse baseResonse) {
		if (baseResonse instanceof UpdateUserInfoResponse) {
			if (baseResonse.getTaskError() == AsyncTask.TaskError.NONE) {
				PersonEntity person = (PersonEntity)baseResonse.getBaseEntity();
				UpdateUserInfoResponse response = (UpdateUserInfoResponse) baseResonse;

				// Code 0 means success; only then are the account and person info updated.
				if (person.getCode() == 0) {
					GlobalManager.setAccount(this.mBaseActivity, person);

					PersonEntity info = GlobalManager.getPersonInfo();
					// A non-empty bind phone marks a phone change and triggers a refresh of the
					// phone rows; otherwise the response is treated as a passcode change.
					if (!StringUtil.isEmpty(response.getBindPhone())) {
						info.setMobile(response.getBindPhone());
						GlobalManager.setPersonInfo(info);
						this.refreshBindPhone();
					} else {
						info.setPassword(response.getPasscode());
						GlobalManager.setPersonInfo(info);
					}
				}
			}
		} else if (baseResonse instanceof UpdateUserLogoResponse) {
			if (baseResonse.getTaskError() == AsyncTask.TaskError.NONE) {
				BaseEntity baseEntity = baseResonse.getBaseEntity();

				if (baseEntity.getCode() == 0) {
					this.refreshUserHead();
				} else {
					NormalUtil.showToast(this.mBaseActivity, baseEntity.getErrReason());
				}
			} else {
				NormalUtil.showToast(this.mBaseActivity, baseResonse.getTaskErrorMessage());
			}
			// Dismissed after success, server error or task error alike, closing the loading view
			// opened in onActivityResult.
			this.dismissLoadingView();
		}
	}
}
