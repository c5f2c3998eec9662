/*
 * Shows one consultation as a chat transcript and marks it read. onCreate reads the consultation
 * id and the finished flag from the Intent, then initData fetches the detail on a worker thread.
 * The reply comes back through handleMessage to getCategoryListDetailContent, which flattens each
 * detail item into Consultativechatting rows. showChats then draws the rows as TextViews, the
 * feedback button is toggled, and markRead updates the local unread table and broadcasts
 * DELECT_UNREAD. When the feedback screen returns RESULT_OK, the detail is fetched and drawn
 * again.
 */
package cn.solvelia.ydyl.dz.ui.activity.mydoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.ZiXunUnReadSet;
import cn.solvelia.ydyl.dz.data.entity.CategoryListContent;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorQuestionEntity;
import cn.solvelia.ydyl.dz.data.entity.Consultativechatting;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.FeedBackQuestionActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询对话：一条咨询的提问、专家回复和患者反馈，打开即标为已读
 */
public class ConsultativechattingActivity extends BaseActivity {

	/** 咨询已读后发出的广播，首页和更多页收到后重新统计未读数 */
	public static final String DELECT_UNREAD = "delect_unread_receiver";

	/**
	 * Request code for FeedBackQuestionActivity; onActivityResult reloads the detail only for this
	 * code paired with RESULT_OK.
	 */
	private static final int REQUEST_FEEDBACK = 200;

	/**
	 * Taken from the "consulationid" extra; it is used both as the detail query id and as the row
	 * id that markRead updates.
	 */
	private String consulationid;
	// 1 表示解答完毕，不能再反馈
	private int problemstop;
	/**
	 * Container that showChats empties and refills on every load, so reloading never duplicates
	 * bubbles.
	 */
	private LinearLayout llyt_chatting;
	private ScrollView mScrollView;
	private View btn_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultativechatting);
		// Both extras are read once here; problemstop defaults to 0, which counts as not finished.
		consulationid = getIntent().getStringExtra("consulationid");
		problemstop = getIntent().getIntExtra("problemstop", 0);
		initWidget();
		initData();
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// The same "title" extra is reused in showChats as the doctor's display name.
		tv_title.setText(getIntent().getStringExtra("title"));

		llyt_chatting = (LinearLayout) findViewById(R.id.llyt_chatting);
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);
		btn_feedback = findViewById(R.id.btn_feedback);
		btn_feedback.setOnClickListener(mOnClickListener);
		// Hidden until a successful load decides whether feedback is still allowed.
		btn_feedback.setVisibility(View.GONE);
	}

	/**
	 * 获取咨询详情
	 */
	private void initData() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", consulationid);
		// getCurrentPersonEntity must return a person here, or building the parameters fails
		// before the request starts.
		paramsMap.put("patientid", getCurrentPersonEntity().getPatientid());
		showLoadingView();
		// The third argument, 1, is the message what that handleMessage routes to
		// getCategoryListDetailContent.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetCategoryListDetailContent", paramsMap,
				1, 0, false)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading view is dismissed for every message, including ones that are not handled.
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
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		// A failed response shows the server's msg and leaves the transcript, the button and the
		// unread state untouched.
		if (!resultJson.getBooleanValue("success")) {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
			return;
		}
		// An empty data array is treated as no data, so nothing is marked read in that case.
		JSONArray dataJson = JSON.parseArray(resultJson.getString("data"));
		if (dataJson == null || dataJson.size() == 0) {
			NormalUtil.showToast(mBaseActivity, R.string.no_data);
			return;
		}
		// 每条详情一轮：提问和专家回复，有反馈时再接一条患者反馈
		List<Consultativechatting> chats = new ArrayList<Consultativechatting>();
		boolean hasFeedback = false;
		for (int i = 0; i < dataJson.size(); i++) {
			JSONObject item = dataJson.getJSONObject(i);
			// Example: two entries ("Age", "30") and ("Sex", "M") build "Q:Age\n30\nQ:Sex\nM\n",
			// which trim shortens to "Q:Age\n30\nQ:Sex\nM".
			String quest = "";
			List<ConsultDoctorQuestionEntity> questions = JSON.parseArray(item.getString("consulationinfolist"),
					ConsultDoctorQuestionEntity.class);
			if (questions != null) {
				for (ConsultDoctorQuestionEntity question : questions) {
					quest += "Q:" + question.getProblem() + "\n" + question.getAnswer() + "\n";
				}
			}
			// The question round goes on the patient side with the item's createdate; the reply
			// fields become the doctor side and may be empty.
			chats.add(new Consultativechatting(quest.trim(), item.getString("createdate"),
					item.getString("replaymessagecontent"), item.getString("replaydealtime"),
					String.valueOf(problemstop)));
			// A feedback row has null doctor fields, so showChats draws only the patient bubble
			// for it.
			if (!StringUtil.isEmpty(item.getString("feedbackpatientcontent"))) {
				chats.add(new Consultativechatting(item.getString("feedbackpatientcontent"),
						item.getString("feedbackpatientdealtime"), null, null, String.valueOf(problemstop)));
				hasFeedback = true;
			}
		}
		showChats(chats);
		// 未解答完毕且还没反馈过，才能反馈
		btn_feedback.setVisibility(problemstop != 1 && !hasFeedback ? View.VISIBLE : View.GONE);
		// Runs only after a non-empty, successful load.
		markRead();
	}

	private void showChats(List<Consultativechatting> chats) {
		llyt_chatting.removeAllViews();
		String doctor = getIntent().getStringExtra("title");
		for (Consultativechatting chat : chats) {
			// Each row gives a right-aligned patient bubble labelled "我" and, when the doctor
			// content is non-empty, a left-aligned doctor bubble.
			addMessage("我", chat.getPatientreplaytime(), chat.getPatientmsgcontent(), Gravity.RIGHT);
			if (!StringUtil.isEmpty(chat.getDoctormsgcontent())) {
				addMessage(doctor, chat.getDoctorreplaytime(), chat.getDoctormsgcontent(), Gravity.LEFT);
			}
		}
		// Every row carries the same problemstop, so this checks whether problemstop is 1.
		if (chats.size() > 0 && "1".equals(chats.get(chats.size() - 1).getProblemstop())) {
			TextView tv = new TextView(mBaseActivity);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setText("解答完毕");
			llyt_chatting.addView(tv);
		}
		// Posting defers the scroll until the new children are laid out; scrolling immediately
		// would use the old height.
		mScrollView.post(new Runnable() {
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	private void addMessage(String who, String time, String content, int gravity) {
		TextView tv = new TextView(mBaseActivity);
		tv.setGravity(gravity);
		// A null label or time becomes empty text, so a missing time still leaves the two-space
		// separator.
		tv.setText((who == null ? "" : who) + "  " + (time == null ? "" : time) + "\n" + content);
		llyt_chatting.addView(tv);
	}

	/**
	 * 本地未读表里把这条咨询标为已读，并通知首页、更多页刷新
	 */
	private void markRead() {
		CategoryListContent content = new CategoryListContent();
		content.setId(consulationid);
		content.setProblemstop(problemstop);
		// "false" is the read value; MyDoctorMainActivity counts only readstate "true" as unread.
		content.setReadstate("false");
		List<CategoryListContent> list = new ArrayList<CategoryListContent>();
		list.add(content);
		// A failed update is only printed. Closing in finally releases the table either way, and
		// the broadcast and result are still sent.
		try {
			ZiXunUnReadSet.getInstance(mBaseActivity).open();
			// 标已读只按 id 更新，用不到来源
			ZiXunUnReadSet.getInstance(mBaseActivity).CheckUnReadandUpdate(mBaseActivity, list, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ZiXunUnReadSet.getInstance(mBaseActivity).close();
		}
		sendBroadcast(new Intent(DELECT_UNREAD));
		// 返回后列表重新加载，去掉未读标记
		setResult(RESULT_OK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_FEEDBACK) {
			initData();
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_feedback:
				// The feedback screen receives the consultation id and patient id; its RESULT_OK
				// return triggers the reload in onActivityResult.
				Intent intent = new Intent(mBaseActivity, FeedBackQuestionActivity.class);
				intent.putExtra("id", consulationid);
				intent.putExtra("patientid", getCurrentPersonEntity().getPatientid());
				startActivityForResult(intent, REQUEST_FEEDBACK);
				break;
			default:
				break;
			}
		}
	};
}
