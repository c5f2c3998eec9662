/*
 * Shows one person's details passed in through the launching Intent: avatar, real name, SN and up
 * to three related contacts, each with a call button, plus a button that opens the message
 * composer addressed to this person. onCreate reads the PersonEntity extra first, then wires the
 * click handlers, then fills the views, so every later step relies on mPersonEntity already being
 * set. The three call buttons map to relation indexes 0, 1 and 2, the same rows that refreshViews
 * fills and makes visible.
 */
package cn.solvelia.ydyl.dz.ui.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.RelationEntity;
import cn.solvelia.ydyl.dz.data.entity.SendEntity;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.ui.activity.message.SendMessageActivity;
import cn.solvelia.ydyl.dz.util.android.ComponentInteractive;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;

public class StudentInfoActivity extends BaseActivity{

	/**
	 * Key under which the caller puts a serializable PersonEntity; initDatas reads it back with
	 * getSerializableExtra.
	 */
	public final static String EXTRA_STUDENT_INFO = "extra_student_info";
	
	private PersonEntity mPersonEntity;
	/**
	 * One listener serves every clickable view, and the view id selects the action.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.iv_user1_call:{
				// Row N's call button dials the mobile of relation N-1, matching the index
				// refreshUser used to fill that row.
				String mobile = mPersonEntity.getRelations().get(0).getMobile();
				ComponentInteractive.launchPhone(mBaseActivity,mobile);
				break;
			}
			case R.id.iv_user2_call:{
				String mobile = mPersonEntity.getRelations().get(1).getMobile();
				ComponentInteractive.launchPhone(mBaseActivity,mobile);
				break;
			}
			case R.id.iv_user3_call:{
				String mobile = mPersonEntity.getRelations().get(2).getMobile();
				ComponentInteractive.launchPhone(mBaseActivity,mobile);
				break;
			}
			case R.id.ib_send_sms:{
				// The composer receives a SendEntity holding only this person's SN and real name,
				// under the "extra_sends" key.
				SendEntity sendEntity = new SendEntity();
				sendEntity.setSNs(mPersonEntity.getSN());
				sendEntity.setNames(mPersonEntity.getRealName());
				Intent intent = new Intent(StudentInfoActivity.this.mBaseActivity,SendMessageActivity.class);
				intent.putExtra("extra_sends", sendEntity);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_info);
		initDatas();
		initViews();
		refreshViews();
	}
	
	private void initDatas(){
		mPersonEntity = (PersonEntity) getIntent().getSerializableExtra(EXTRA_STUDENT_INFO);
	}
	
	private void initViews(){
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.iv_user1_call);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.iv_user2_call);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.iv_user3_call);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.ib_send_sms);
		v.setOnClickListener(mOnClickListener);
	}
	
	private void refreshViews(){
		refreshUserHead();
		refreshUsername();
		refreshUserSN();
		// The switch falls through on purpose. With more than three relations the count is capped
		// at 3, so rows 3, 2 and 1 are filled. With 2 relations it enters at case 2 and fills rows
		// 2 and 1. With none it reaches default, and no relation row or call button is touched.
		switch (Math.min(mPersonEntity.getRelations().size(), 3)) {
		case 3:{
			refreshUser(R.id.rl_user3,2);
			ImageView iv_call3 = (ImageView) findViewById(R.id.iv_user3_call);
			iv_call3.setVisibility(View.VISIBLE);
		}
		case 2:{
			refreshUser(R.id.rl_user2,1);
			ImageView iv_call2 = (ImageView) findViewById(R.id.iv_user2_call);
			iv_call2.setVisibility(View.VISIBLE);
		}
		case 1:{
			refreshUser(R.id.rl_user1,0);
			ImageView iv_call1 = (ImageView) findViewById(R.id.iv_user1_call);
			iv_call1.setVisibility(View.VISIBLE);
			break;
		}
		default:
			break;
		}
	}
	
	private void refreshUserHead(){
		DynamicImageView div = (DynamicImageView) findViewById(R.id.div_user_logo);
		// The default avatar chosen from the SN is set as the background, so something shows while
		// the remote image from getAvatarUrl is requested.
		int resId = XxtUtil.getDefaultAvatarResid(mPersonEntity.getSN());
		div.setBackgroundResource(resId);
		String url = XxtUtil.getAvatarUrl(mPersonEntity.getSN(),true);
		addBroadcastView(div);
		div.setReload(true);
		div.setImageType(ImageTask.ImageType.ROUND);
		div.requestImage(url);
	}
	
	private void refreshUsername(){
		TextView tv = (TextView) findViewById(R.id.tv_name);
		tv.setText(mPersonEntity.getRealName());
	}

	private void refreshUserSN(){
		TextView tv = (TextView) findViewById(R.id.tv_sn);
		String str = getString(R.string.studentinfo_sn,mPersonEntity.getSN());
		tv.setText(str);
	}
	
	/**
	 * Expects the row layout to hold the header TextView as child 0 and the number TextView as
	 * child 1. The index must be below getRelations().size(), which refreshViews ensures.
	 */
	private void refreshUser(int parentResId,int index){
		RelationEntity relation = mPersonEntity.getRelations().get(index);
		RelativeLayout parent = (RelativeLayout)findViewById(parentResId);
		TextView tv = (TextView) parent.getChildAt(0);
		tv.setText(relation.getHeader());
		tv = (TextView) parent.getChildAt(1);
		String phoneNumber = relation.getMobile();
		// The number is passed through XxtUtil.getHidePhoneNumber before display, while the call
		// button uses the raw mobile.
		phoneNumber = XxtUtil.getHidePhoneNumber(phoneNumber);
		tv.setText(phoneNumber);
	}
	
}
