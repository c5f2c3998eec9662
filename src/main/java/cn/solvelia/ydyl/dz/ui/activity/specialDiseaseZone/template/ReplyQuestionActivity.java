/*
 * Shows one question's detail: the asked questions and answers, the dates, the doctor's reply, and
 * any feedback the patient already sent, and lets the patient add feedback. initWidget binds the
 * views and reveals the reply entry when the "status" extra is not "0". initData requests the
 * detail for the "id" extra with tag 1. getCategoryListDetailContent fills the views from the
 * first data element, and arms the reply entry's click listener only when no feedback exists yet.
 * That click opens FeedBackQuestionActivity; a RESULT_OK return shows the returned text and
 * removes the listener so the entry stops responding.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorQuestionEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题详情界面
 */
public class ReplyQuestionActivity extends BaseActivity {
	private TextView tv_quest;
	private TextView tv_quest_date;
	private TextView tv_replay_date;
	private TextView tv_quest_replay;
	private TextView tv_feedback;
	// 回复布局
	private LinearLayout llayout_replay;
	private LinearLayout llyt_scrollView;
	private ScrollView mScrollView;
	private RelativeLayout rl_reminder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_question);
		mBaseActivity = this;
		initWidget();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", getIntent().getStringExtra("id"));
		paramsMap.put("patientid", getCurrentPersonEntity().getPatientid());
		showLoadingView();
		new Thread(new HttpForPlatformRunnable(
				Constants.HOST_TF_SERVICE+"GetCategoryListDetailContent", paramsMap, 1, 0, false)).start();
	}

	/**
	 * 初始化界面组件
	 */
	private void initWidget() {
		View v;
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		// 设置分组名称
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(getIntent().getStringExtra("sourcetype"));

		tv_quest = (TextView) findViewById(R.id.tv_quest);
		tv_quest_date = (TextView) findViewById(R.id.tv_quest_date);
		tv_replay_date = (TextView) findViewById(R.id.tv_replay_date);
		tv_quest_replay = (TextView) findViewById(R.id.tv_quest_replay);

		tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		llayout_replay = (LinearLayout) findViewById(R.id.llayout_replay);
		llyt_scrollView = (LinearLayout) findViewById(R.id.llyt_scrollView);
		rl_reminder = (RelativeLayout) findViewById(R.id.rl_reminder);

		mScrollView = (ScrollView) findViewById(R.id.mScrollView);
		// The "status" extra must be present; any value other than "0" makes the reply entry
		// visible.
		if (!getIntent().getStringExtra("status").equals("0")) {
			llayout_replay.setVisibility(View.VISIBLE);// 判断是否显示回复快捷键
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The request code is not checked, so any RESULT_OK result is treated as the feedback
			// screen's reply carrying "value".
			tv_feedback.setText(data.getStringExtra("value"));
			tv_feedback.setVisibility(View.VISIBLE);
			llayout_replay.setOnClickListener(null);
		}
	}

 
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			getCategoryListDetailContent(msg);
			break;
		default:
			break;
		}
	}
 

	private void getCategoryListDetailContent(Message msg) {
		String retStr = msg.getData().getString("result");
		JSONObject resultJson = JSON.parseObject(retStr);
		if (resultJson.getBooleanValue("success")) {
			JSONArray dataJson = JSONObject.parseArray(resultJson.getString("data"));
			String questString = "";

			// Only the first element of the data array is read; the others are ignored.
			JSONObject retObj = (JSONObject) dataJson.get(0);
			List<ConsultDoctorQuestionEntity> questionEntities = JSONObject.parseArray(retObj.getString("consulationinfolist"),ConsultDoctorQuestionEntity.class);
			for (ConsultDoctorQuestionEntity questionEntity : questionEntities) {
				// Each pair adds a block, e.g. problem "A" and answer "B" append "Q:A\n\nB\n\n".
				questString += "Q:" + questionEntity.getProblem() + "\n\n"+ questionEntity.getAnswer() + "\n\n";
			}
			tv_quest.setText(questString);
			tv_quest_date.setText(retObj.getString("createdate"));
			tv_replay_date.setText(retObj.getString("replaydealtime"));
			tv_quest_replay.setText(retObj.getString("replaymessagecontent"));

			// An empty feedbackpatientdealtime means no feedback has been sent yet; otherwise the
			// existing feedback is shown and the reminder hidden.
			if (!retObj.getString("feedbackpatientdealtime").equals("")) {// 是否显示反馈信息
				tv_feedback.setText(retObj.getString("feedbackpatientcontent"));
				tv_feedback.setVisibility(View.VISIBLE);
				rl_reminder.setVisibility(View.GONE);
			} else {
				// The entry only becomes clickable here, so it does nothing until the detail has
				// loaded and no feedback exists.
				llayout_replay.setOnClickListener(mOnClickListener);
			}

		} else {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
		// Both scrolls are posted so they run after the new text is laid out; they run on failure
		// too.
		mHandler.post(mScrollToBottom);
		mScrollView.post(new Runnable() {
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	private Runnable mScrollToBottom = new Runnable() {
		public void run() {
			// Scrolls by content height minus viewport height, e.g. 1500 minus 800 scrolls to 700;
			// content shorter than the view stays put.
			int off = llyt_scrollView.getMeasuredHeight()
					- mScrollView.getHeight();
			if (off > 0) {
				mScrollView.scrollTo(0, off);
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.llayout_replay:
				Intent intent = new Intent(mBaseActivity,
						FeedBackQuestionActivity.class);
				// FeedBackQuestionActivity reads "id" to tag its request; request code 200 is the
				// result handled by onActivityResult.
				intent.putExtra("id", getIntent().getStringExtra("id"));
				intent.putExtra("patientid", getCurrentPersonEntity()
						.getPatientid());
				startActivityForResult(intent, 200);// 进入反馈界面
				break;
			default:
				break;
			}
		}
	};
}
