/*
 * Provides a body map for choosing where a symptom is. Tapping a region opens PartSymptomActivity
 * with a sex code ("1" male, "2" female), a part name and an id string. isMale and isFront
 * describe the figure on screen; both are true after initWidget. The chest, abdomen and lower-body
 * regions map to different parts and ids when the back is showing. The turn-around button flips
 * isFront and plays a RotateAnimation whose interpolatedTime callback swaps the drawable partway
 * through. The gender button swaps the drawable immediately through doShowBodyImage.
 */
package cn.solvelia.ydyl.dz.ui.activity.intelligentTriage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class HumanImageActivity extends BaseActivity implements RotateAnimation.InterpolatedTimeListener {
	private ImageView iv_human;
	private ImageView iv_gender;
	/**
	 * This chooses both the figure drawable and the sex extra sent with each region tap.
	 */
	private boolean isMale;
	/**
	 * True shows the front; false switches the chest, abdomen and lower regions to their back-side
	 * parts and ids.
	 */
	private boolean isFront;
	/**
	 * This one-shot flag, set per turn-around, makes the image swap happen only once during each
	 * rotation.
	 */
	private boolean enableRefresh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_triage_humanimage);
		
		mBaseActivity = this;
		
		initWidget();
	}
	
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.iv_head:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", "头部");
				intent.putExtra("id", "1");
				startActivity(intent);
				break;
			case R.id.iv_neck:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", "颈部");
				intent.putExtra("id", "2");
				startActivity(intent);
				break;
			case R.id.iv_chest:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", isFront?"胸部":"背部");
				// The front maps to 胸部 with id 3, and the back maps to 背部 with id 7.
				intent.putExtra("id", isFront?"3":"7");
				startActivity(intent);
				break;
			// Both hands send the same part, 上肢, with id 5.
			case R.id.iv_hand_left:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", "上肢");
				intent.putExtra("id", "5");
				startActivity(intent);
				break;
			case R.id.iv_hand_right:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", "上肢");
				intent.putExtra("id", "5");
				startActivity(intent);
				break;
			case R.id.iv_abdomen:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", isFront?"腹部":"腰部");
				intent.putExtra("id",  isFront?"4":"8");
				startActivity(intent);
				break;
			case R.id.iv_excretion:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", isFront?"生殖器":"排泄部");
				intent.putExtra("id", isFront?"9":"10");
				startActivity(intent);
				break;
			case R.id.iv_leg:
				intent = new Intent(mBaseActivity, PartSymptomActivity.class);
				intent.putExtra("sex", isMale?"1":"2");
				intent.putExtra("part", "下肢");
				intent.putExtra("id", "6");
				startActivity(intent);
				break;
			case R.id.iv_turn_around:
				// isFront flips before the animation starts, so a region tap during the spin
				// already uses the new side.
				if (isFront) {
					isFront = false;
				} else {
					isFront = true;
				}
				enableRefresh = true;

				// The pivot is the centre of the figure view.
				float cX = iv_human.getWidth() / 2.0f;
				float cY = iv_human.getHeight() / 2.0f;
				RotateAnimation rotateAnim = new RotateAnimation(cX, cY, true);
				if (rotateAnim != null) {
					rotateAnim.setInterpolatedTimeListener(HumanImageActivity.this);
					// fillAfter keeps the animation's final transformation on the view after it
					// ends.
					rotateAnim.setFillAfter(true);
					iv_human.startAnimation(rotateAnim);
				}
				break;
			case R.id.iv_gender:
				if (isMale) {
					isMale = false;
					iv_gender.setImageDrawable(getResources().getDrawable(R.drawable.ic_woman));
				} else {
					isMale = true;
					iv_gender.setImageDrawable(getResources().getDrawable(R.drawable.ic_man));
				}
				// A gender change redraws at once, without animation, and keeps the current side.
				doShowBodyImage();
				break;
			default:
				break;
			}
			
		}
	};

	private void initWidget() {
		View backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(myOnClickListener);
		
		iv_human = (ImageView) findViewById(R.id.iv_human);
		iv_human.setOnClickListener(myOnClickListener);
		
		ImageView iv_turn_around = (ImageView) findViewById(R.id.iv_turn_around);
		iv_turn_around.setOnClickListener(myOnClickListener);
		
		iv_gender = (ImageView) findViewById(R.id.iv_gender);
		iv_gender.setOnClickListener(myOnClickListener);
		
		ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
		iv_head.setOnClickListener(myOnClickListener);
		
		ImageView iv_neck = (ImageView) findViewById(R.id.iv_neck);
		iv_neck.setOnClickListener(myOnClickListener);
		
		ImageView iv_chest = (ImageView) findViewById(R.id.iv_chest);
		iv_chest.setOnClickListener(myOnClickListener);
		
		ImageView iv_hand_left = (ImageView) findViewById(R.id.iv_hand_left);
		iv_hand_left.setOnClickListener(myOnClickListener);
		
		ImageView iv_hand_right = (ImageView) findViewById(R.id.iv_hand_right);
		iv_hand_right.setOnClickListener(myOnClickListener);
		
		ImageView iv_abdomen = (ImageView) findViewById(R.id.iv_abdomen);
		iv_abdomen.setOnClickListener(myOnClickListener);
		
		ImageView iv_excretion = (ImageView) findViewById(R.id.iv_excretion);
		iv_excretion.setOnClickListener(myOnClickListener);
		
		ImageView iv_leg = (ImageView) findViewById(R.id.iv_leg);
		iv_leg.setOnClickListener(myOnClickListener);
		
		isMale = true;//default is man
		isFront = true;//default is face front
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
		// The drawable is swapped only once, the first time progress passes halfway; for example,
		// with callbacks at 0.3, 0.6 and 0.9 it swaps at 0.6, and clearing the flag ignores 0.9.
		if (enableRefresh && interpolatedTime > 0.5f) {
			doShowBodyImage();
			enableRefresh = false;
		}
	}
	
	/**
	 * The four sex and side combinations each pick one drawable.
	 */
	private void doShowBodyImage(){
		if (isFront) {
			if (isMale) {
				iv_human.setImageDrawable(getResources().getDrawable(R.drawable.ic_body_male_front));
			} else {
				iv_human.setImageDrawable(getResources().getDrawable(R.drawable.ic_body_female_front));
			}
		} else {
			if (isMale) {
				iv_human.setImageDrawable(getResources().getDrawable(R.drawable.ic_body_male_back));
			} else {
				iv_human.setImageDrawable(getResources().getDrawable(R.drawable.ic_body_female_back));
			}
		}
	}
}
