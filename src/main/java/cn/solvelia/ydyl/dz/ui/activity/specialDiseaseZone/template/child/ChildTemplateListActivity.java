/*
 * Shows the child common-disease questionnaire menu. onCreate loads the layout, then initWidget
 * binds the back button and the feeding-questionnaire row to one shared click listener, and
 * initData then colors part of a notice line red. The listener either finishes the screen or opens
 * ChildTemplate01Activity.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 小儿常见疾病 选择问诊列表
 *
 */
public class ChildTemplateListActivity extends BaseActivity
{
	
	private RelativeLayout rl_feeding_question;//科学喂养问卷
	
	private RelativeLayout rl_disease_question;
	
	private RelativeLayout rl_born_question;
	
	private TextView tv_medicine_1;
	
	private String text = "2、医生会在72小时内回答您的问题，如果在等待回复的时间内，您的不适有所加重，建议先就近急诊就医，以免延误病情；";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_template_list);
		// The click listener uses this field as the Intent context, so it must be set before any
		// click can arrive.
		mBaseActivity = this;
		initWidget();
		// initData must come after initWidget, because it writes to tv_medicine_1, which
		// initWidget looks up.
		initData();
	}
	private void initData()
	{
		SpannableStringBuilder style = new SpannableStringBuilder(text);    
		// The indices are fixed to the exact characters of text: 6 to 11 (end exclusive) covers
		// "72小时内", so changing text means recounting them. EXCLUSIVE_INCLUSIVE lets characters
		// inserted at the span's end pick up the red color, but not characters inserted at its
		// start.
		style.setSpan(new ForegroundColorSpan(Color.RED), 6, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_medicine_1.setText(style);
	}
	
	private void initWidget()
	{
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		rl_feeding_question= (RelativeLayout) findViewById(R.id.rl_feeding_question);
		rl_feeding_question.setOnClickListener(mOnClickListener);
		
		tv_medicine_1 = (TextView) findViewById(R.id.tv_medicine_1);
	}
	
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Rows with no case here ignore clicks.
			switch (v.getId()) {
			case R.id.btn_back: {
				finish();
				break;
			}
			//科学喂养问卷
			case R.id.rl_feeding_question:{
				Intent intent = new Intent(mBaseActivity, ChildTemplate01Activity.class);
				startActivity(intent);
				break;
			}
				
			}
		}
	};

}
