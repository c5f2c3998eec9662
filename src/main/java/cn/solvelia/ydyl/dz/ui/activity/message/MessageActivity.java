/*
 * Shows the conversation list stored in LastMessageSet, with a footer row for the day's headline,
 * inside a fragment. On creation it builds the views, requests messages, registers a broadcast
 * receiver and loads the headline. The headline comes from the copy kept by ShareUtil when its
 * publish date is today, and from the network otherwise. Network results reach handleMessage: a
 * message batch (what 15) is parsed, stored per conversation and announced by broadcast, and a
 * headline (what 16) is saved as unread. Message paths end in refreshView, and onDestroyView
 * unregisters the receiver.
 */
package cn.solvelia.ydyl.dz.ui.activity.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.database.MessageSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.data.entity.MessageListEntity;
import cn.solvelia.ydyl.dz.data.entity.TodayNewsEntity;
import cn.solvelia.ydyl.dz.http.request.MessageRequest;
import cn.solvelia.ydyl.dz.http.response.MessageResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubscriptionActivity;
import cn.solvelia.ydyl.dz.ui.adapter.MessageAdapter;
import cn.solvelia.ydyl.dz.ui.fragment.FragmentUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageActivity extends FragmentUtil {
	private static final int MSG_SEARCH_TEXT_CHANGED = 1; // 搜索过滤器
	private static final int MSG_MOVE_TO_FIRST = 2; // ListView 加焦点

	/**
	 * Created in onActivityCreated before initReciver registers it; onDestroyView unregisters it
	 * when non-null.
	 */
	private NotificationMessage mnNotificationMessage;

	// 聊天消息列表
	private ListView mLvMessage;
	private MessageAdapter mMessageAdapter;
	private List<MessageEntity> mMessages = new ArrayList<MessageEntity>();
	/**
	 * Cache derived from mMessages; refreshView and the clear-all action empty it so it never
	 * outlives a reload.
	 */
	private Map<String, List<MessageEntity>> mSearchResult = new HashMap<String, List<MessageEntity>>();

	/**
	 * These three views belong to the footer row inflated in initViews, not to the fragment
	 * layout; the headline methods write into them.
	 */
	private TextView todayUnreadBadge;
	private TextView TextVTodayName;
	private TextView TextVTodaycontent;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mnNotificationMessage = new NotificationMessage();
		// initViews must run first, because getMessage and initTodayNews both end in code that
		// uses mMessageAdapter or the footer views; getView() is usable here since onCreateView
		// has already returned.
		initViews();
		getMessage();
		initReciver();
		initTodayNews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_message, container, false);
	}

	@SuppressLint("SimpleDateFormat")
	private void initTodayNews() {
		// Stays empty when no time is saved or parsing fails, which sends initTodayNews to the
		// network.
		String ShareDate = "";
		SimpleDateFormat sdfNowDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String shareTime = ShareUtil.getTodayNews(getActivity())
				.getPublish_time();
		String NowDate = sdfNowDate.format(new Date());
		try {
			// Formatting the parsed time with the date-only pattern drops the time of day, so any
			// saved moment today matches NowDate, while a time late yesterday yields yesterday's
			// date and forces a fetch.
			if (!shareTime.equals(""))
				ShareDate = sdfNowDate.format(sdf.parse(shareTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 判断保存的头条是否为今天发布
		boolean isBig24hours = (ShareDate.equals(NowDate)) ? true : false;
		if (!StringUtil.isEmpty(ShareDate) && isBig24hours) {
			praeTodayNews();
		} else {
			getTodayNewsFromNetWork();
		}

	}

	// 从网络获取今日头条
	private void getTodayNewsFromNetWork() {
		// Runs on a new thread; 16 is the same number that handleMessage uses to read the headline
		// result.
		new Thread(new HttpForPlatformRunnable((Constants.HOST_DALLAVAN
				+ "GetTodayHeadline"), null, 16, 0, false)).start();
	}

	// 读取之前保存的今日头条数据
	private void praeTodayNews() {
		TextVTodayName.setText("今日头条");
		// The stored title is rendered through Html.fromHtml; the badge stays visible until a
		// footer click sets the read flag.
		TextVTodaycontent.setText(Html.fromHtml(ShareUtil
				.getTodayNews(getActivity()).getTitle()));
		if (!ShareUtil.getTodayNews(getActivity()).isRead()) {
			todayUnreadBadge.setVisibility(View.VISIBLE);
		} else {
			todayUnreadBadge.setVisibility(View.GONE);
		}
	}

	private void getMessage() {
		long batchNumber = 0;
		MessageEntity entity = new MessageEntity();
		try {
			batchNumber = entity.getBatchNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("batchNumber", "" + batchNumber);
		map.put("sn", GlobalManager.getSN(getActivity()));
		// msgID is the ID of the newest stored message, or 0 when none is stored.
		MessageEntity msgEntity = MessageSet.getLastMessage(getActivity());
		if (msgEntity != null) {
			Long id = MessageSet.getLastMessage(getActivity()).getID();
			map.put("msgID", "" + id);
		} else {
			map.put("msgID", "0");
		}
		// refreshView runs right away with the stored list; broadcastHttp refreshes again once a
		// MessageResponse arrives.
		HttpManager.startRequest(getActivity(), new MessageRequest(MessageListEntity.class, getActivity()), new MessageResponse());
		refreshView();
	}

	@Override
	protected void broadcastHttp(HttpResponse response) {
		// Other response types are ignored.
		if (response instanceof MessageResponse) {
			refreshView();
		}
	}

	/**
	 * Both filters feed the same receiver: the counter action sent by saveToSQL and the action
	 * BroadcastManager builds for code 6; either one reloads the headline and the list.
	 */
	private void initReciver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shy.luo.broadcast.COUNTER_ACTION");
		getActivity().registerReceiver(mnNotificationMessage, intentFilter);

		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction(BroadcastManager.getFullAction(getActivity(),
				6));
		getActivity().registerReceiver(mnNotificationMessage, intentFilter1);
	}

	class NotificationMessage extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rechecks the headline date first, so a broadcast after midnight triggers a new
			// fetch.
			initTodayNews();
			refreshView();
		}
	}

	@Override
	public void onDestroyView() {

		if (mnNotificationMessage != null) {
			getActivity().unregisterReceiver(mnNotificationMessage);
		}

		super.onDestroyView();
	}

	private void initViews() {

		View todaynews = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_last_msg_today, null);

		todayUnreadBadge = (TextView) todaynews.findViewById(R.id.tv_unread);
		todayUnreadBadge.setVisibility(View.GONE);
		TextVTodayName = (TextView) todaynews.findViewById(R.id.tv_name);
		TextVTodaycontent = (TextView) todaynews.findViewById(R.id.tv_content);
		mLvMessage = (ListView) getView().findViewById(R.id.lv_message);

		// 消息数据适配
		mMessageAdapter = new MessageAdapter(getActivity());
		mMessageAdapter
				.setOnMessageOpertionListener(mOnMessageOpertionListener);
		// The footer is added before setAdapter, since older Android versions reject addFooterView
		// once an adapter is set.
		mLvMessage.addFooterView(todaynews);
		mLvMessage.setAdapter(mMessageAdapter);

		todaynews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing until a headline text is shown; otherwise the read flag is
				// persisted, the badge is redrawn, and SubscriptionActivity opens.
				if (!StringUtil.isEmpty(TextVTodaycontent.getText().toString())) {
					TodayNewsEntity item = ShareUtil
							.getTodayNews(getActivity());
					item.setRead(true);
					ShareUtil.setTodayNews(getActivity(), item);

					praeTodayNews();

					Intent intent = new Intent(getActivity(),
							SubscriptionActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	private void refreshView() {
		// Replaces the list with a fresh read from LastMessageSet; the search cache is cleared
		// below because it was built from the old list.
		mMessages = LastMessageSet.getMessageEntitys(getActivity());
		mMessageAdapter.setMessages(mMessages);

		/**
		 * 重置搜索结果
		 */
		mSearchResult.clear();
	}

	protected void broadcastLastMessageChanged(boolean moveToFirst) {
		refreshView();
		if (moveToFirst) {
			// Posting through the handler lets setSelection(0) run on a later pass of the message
			// loop, after the adapter has taken the new list.
			mHandler.sendEmptyMessage(MSG_MOVE_TO_FIRST);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_MOVE_TO_FIRST: {
			mLvMessage.setSelection(0);
			break;
		}
		// Expects a "result" JSON string with success, data and msg; on success the need-fetch
		// flag is cleared even when data yields no items, and the list is refreshed in both
		// branches.
		case 15: {
			JSONObject resultJson = JSON.parseObject(msg.getData().getString(
					"result"));
			if (resultJson.getBooleanValue("success")) {
				ArrayList<MessageEntity> list = saveMessageList(resultJson
						.getString("data"));
				ShareUtil.set_Need_GET_MESSAGE(getActivity(), false);
				if (list.size() > 0) {
					saveToSQL(list);
				}
			} else {
				NormalUtil
						.showToast(getActivity(), resultJson.getString("msg"));
			}
			refreshView();
			break;
		}
		case 16: {
			JSONObject todayJson = JSON.parseObject(msg.getData().getString(
					"result"));
			if (todayJson.getBooleanValue("success")) {
				// A newly fetched headline is stored unread, so its badge shows until the footer
				// is clicked.
				TodayNewsEntity item = JSONObject.parseObject(
						todayJson.getString("data"), TodayNewsEntity.class);
				item.setRead(false);
				ShareUtil.setTodayNews(getActivity(), item);
				praeTodayNews();
			} else {
				NormalUtil
						.showToast(getActivity(), todayJson.getString("msg"));
			}
			praeTodayNews();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Files each message under its conversation partner. Example: if sendersn equals the own SN,
	 * the partner is the receiver and the item is marked sent; otherwise the partner is the
	 * sender. Each item is saved with status 2, its JSON is kept by ShareManager, and the
	 * partner's newest stored message becomes the conversation's last entry, with an unread count
	 * of 1 passed on.
	 */
	private void saveToSQL(ArrayList<MessageEntity> lists) {
		String mySn = GlobalManager.getSN(getActivity());
		for (MessageEntity item : lists) {
			// A null item or an empty own SN returns at once, skipping the remaining items and the
			// final broadcast.
			if (item == null) {
				return;
			}
			if (StringUtil.isEmpty(mySn)) {
				return;
			}
			if (item.getSenderSN().equals(mySn)) {// 发送的信息
				item.setRecObject(item.getReceiverSN());
				item.setRecObjectName(item.getReceiverName());
				item.setSend(true);
			} else {// 收到的信息
				item.setRecObject(item.getSenderSN());
				item.setRecObjectName(item.getSenderName());
				item.setSend(false);
			}
			item.setMsgStatus(2);
			MessageSet.insertMessageNew(getActivity(), item);

			// Type 4 items carry a file URL in their content, built by getMessage4Json, which
			// downloadAudio fetches.
			if (item.getMsmType() == 4) {
				downloadAudio(getActivity(), item);
			}
			item.setMsgCount(1);
			try {
				ShareManager.setLastMessage(GlobalManager.getSN(getActivity()),
						getActivity(), item.jsonToString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<MessageEntity> list = MessageSet.getMessageEntitys(
					getActivity(), item.getRecObject(), Long.MAX_VALUE, 1);
			if (list.size() != 0) {
				MessageEntity msgData = list.get(list.size() - 1);
				LastMessageSet.insertOrUpdateMessage(getActivity(), msgData);
				LastMessageSet.updateUnreadCount(getActivity(),
						item.getMsgCount(), item.getRecObject());
			}
		}

		// Reaches this fragment's own receiver, which reloads the headline and the list.
		Intent intent = new Intent("shy.luo.broadcast.COUNTER_ACTION");
		getActivity().sendBroadcast(intent);

	}

	/**
	 * Any parse failure returns the items read so far, so a bad element truncates the batch rather
	 * than emptying it.
	 */
	private ArrayList<MessageEntity> saveMessageList(String str) {
		ArrayList<MessageEntity> list = new ArrayList<MessageEntity>();
		try {
			JSONArray jsonarry = new JSONArray(str);
			for (int i = 0; i < jsonarry.length(); i++) {
				list.add(getMessage4Json(getActivity(), jsonarry.getJSONObject(i).toString()));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
	}

	/**
	 * Numeric fields go through Long.valueOf or Integer.valueOf on optString, so a missing key
	 * yields "" and throws; the catch then returns the entity with only the fields set before the
	 * failure.
	 */
	public MessageEntity getMessage4Json(Context c, String s) {
		MessageEntity messageEn = new MessageEntity();
		try {
			org.json.JSONObject jsoncontext = new org.json.JSONObject(s);
			messageEn.setBatchNumber(Long.valueOf(jsoncontext
					.optString("batchnumber")));
			messageEn.setID(Long.valueOf(jsoncontext.optString("id")));
			messageEn.setMsmType(Integer.valueOf(jsoncontext
					.optString("smstype")));
			messageEn.setSenderSN(jsoncontext.optString("sendersn"));
			messageEn.setSenderName(jsoncontext.optString("sendername"));
			messageEn.setReceiverSN(jsoncontext.optString("receiversn"));
			messageEn.setReceiverName(jsoncontext.optString("receivername"));
			messageEn.setAccountSn(GlobalManager.getSN(c));
			messageEn.setMsgType(jsoncontext.optString("msgtype"));

			if (!jsoncontext.isNull("smscontent"))
				messageEn.setSmsContent(jsoncontext.optString("smscontent"));
			// Without text content, the content becomes a file URL. Example: filepath "voice" and
			// filename "a.amr" give HOST_ADDRESS + "voice/a.amr", while filePath keeps only
			// "a.amr".
			if (messageEn.getSmsContent() == null
					|| messageEn.getSmsContent().equals("")) {
				if (!jsoncontext.isNull("filename")) {
					messageEn.setSmsContent(Constants.HOST_ADDRESS
							+ jsoncontext.optString("filepath") + "/"
							+ jsoncontext.optString("filename"));
					messageEn.setFilePath(jsoncontext.optString("filename"));
				}
			}
			messageEn.setFileType(jsoncontext.optString("filetype"));
			// A duration is read only for smstype 4.
			if (4 == messageEn.getMsmType()) {
				messageEn
						.setDuring(Integer.valueOf(jsoncontext
								.optString("during")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messageEn;
	}

	/**
	 * Type 2 maps to IMAGE and every other type to AUDIO; saveToSQL calls this only for type 4.
	 */
	private void downloadAudio(Context context, MessageEntity msg) {
		String url = msg.getSmsContent();
		FileTask task = new FileTask(url);
		if (msg.getMsmType() == 2) {
			task.setFileType(FileTask.FileType.IMAGE);
		} else {
			task.setFileType(FileTask.FileType.AUDIO);
		}
		String filePath = task.getFullPath(context);

		/**
		 * 如果文件不存在
		 */
		if (FileUtil.isEmptyFile(filePath)) {
			FileDownloadManager.requestDownloadFile(context, task);
		}
	}

	/**
	 * Type 1 clears the search cache, the in-memory list and the stored last messages, then gives
	 * the adapter the empty list; other types are ignored.
	 */
	private MessageAdapter.OnMessageOpertionListener mOnMessageOpertionListener = new MessageAdapter.OnMessageOpertionListener() {

		@Override
		public void onMessageOpertion(int type) {
			switch (type) {
			case 1: {
				/**
				 * 清除所有消息之后，刷新消息列表
				 */
				mSearchResult.clear();
				mMessages.clear();

				// 清除最后一条消息
				LastMessageSet.clearAllMessages(getActivity());

				mMessageAdapter.setMessages(mMessages);
				break;
			}
			default:
				break;
			}
		}
	};

	// 搜索关键词变化监听器
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Debounce: dropping the pending message before resending means three keystrokes
			// within 100 ms produce one message, 200 ms after the last.
			mHandler.removeMessages(MSG_SEARCH_TEXT_CHANGED);
			mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TEXT_CHANGED, 200);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 如果没有输入，则初始化界面
			if (StringUtil.isEmpty(s.toString())) {
				getView().findViewById(R.id.ib_search_clear).setVisibility(
						View.INVISIBLE);
				mHandler.removeMessages(MSG_SEARCH_TEXT_CHANGED);
				mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TEXT_CHANGED, 200);
			}
			if (!StringUtil.isEmpty(s.toString())) {
				getView().findViewById(R.id.ib_search_clear).setVisibility(
						View.VISIBLE);
			}
		}
	};

}
