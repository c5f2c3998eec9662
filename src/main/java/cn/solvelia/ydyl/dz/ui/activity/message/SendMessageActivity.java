/*
 * Shows one conversation with the recipient given by a SendEntity, loading history in pages of 20
 * from MessageSet and sending text, image and voice messages through HttpManager. Each outgoing
 * message is stored locally and added to the list before its request starts. It is also kept in
 * the static mSendMessages map under its batch number until broadcastHttp or a MessageResponse
 * copies the server's batch number and status onto it. Delayed UI work such as history paging,
 * scrolling, the photo panel toggle and finished image compression goes through mHandler into
 * handleMessage. Deletes wait in mDeleteMessages until the server confirms them.
 */
package cn.solvelia.ydyl.dz.ui.activity.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.asynctask.CompressImageTask;
import cn.solvelia.ydyl.dz.asynctask.UpdateLastMessageTask;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.database.MessageSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.data.entity.MessageListEntity;
import cn.solvelia.ydyl.dz.data.entity.MessageResultEntity;
import cn.solvelia.ydyl.dz.data.entity.SendEntity;
import cn.solvelia.ydyl.dz.http.request.DeleteMessageRequest;
import cn.solvelia.ydyl.dz.http.request.SendMediaMessageRequest;
import cn.solvelia.ydyl.dz.http.request.SendMessageRequest;
import cn.solvelia.ydyl.dz.http.response.DeleteMessageResponse;
import cn.solvelia.ydyl.dz.http.response.MessageResponse;
import cn.solvelia.ydyl.dz.http.response.SendMediaMessageResponse;
import cn.solvelia.ydyl.dz.http.response.SendMessageResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.RecordManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.ui.adapter.PersonalMessageAdapter;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.ComponentInteractive;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.manager.MediaPlayerMachine;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageManager;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageTask;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会话页面
 * 
 * @ClassName: SendMessageActivity
 * @Description: 发消息
 * 
 */
public class SendMessageActivity extends BaseActivity {

    /**
     * Intent extra key whose Serializable value is read as a SendEntity in initDatas; the title,
     * adapter, paging, sends and deletes all dereference mSendEntity, so the activity needs this
     * extra.
     */
    public static final String EXTRA_SENDS = "extra_sends";

    /**
     * Handler codes posted to mHandler and dispatched in handleMessage.
     */
    private static final int MSG_LOAD_HISTORY = 1;
    private static final int MSG_MOVE_TO_POSITION = 2;
    private static final int MSG_SHOW_OR_HIDDEN_PHOTOS_LAYOUT = 3;
    private static final int MSG_REFRESH_COMPRESS_IMAGE = 4;

    /**
     * Request codes passed to ComponentInteractive and matched again in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTOES = 2;

    /**
     * Static, so it is shared by every instance and outlives the activity. It is keyed by batch
     * number and holds sent messages still waiting for a server reply; the reply handlers remove
     * an entry and update that same object, which is the one shown in the list.
     */
    private static Map<Long, MessageEntity> mSendMessages = new HashMap<Long, MessageEntity>();
    /**
     * Messages with a single-delete request in flight, keyed by batch number; the successful
     * DeleteMessageResponse branch removes the entry and passes it to the adapter for removal.
     */
    private static Map<Long, MessageEntity> mDeleteMessages = new HashMap<Long, MessageEntity>();

    /**
     * List header that is visible only when the last history query filled a full page; while it is
     * on screen, scrolling schedules the next page.
     */
    private View mHeader;
    private ListView mLvMessage;

    private PersonalMessageAdapter mPersonalMessageAdapter;
    /**
     * Backing list handed to the adapter. Index 0 is the oldest message because refreshViews
     * prepends older pages and new messages are appended.
     */
    private List<MessageEntity> mMessages = new ArrayList<MessageEntity>();
    private SendEntity mSendEntity;

    /**
     * Set by the photo button just before selectPhoto unchecks the voice box, so the checked
     * listener can tell that uncheck apart from a user switch.
     */
    private boolean mSelectPhoto;
    /**
     * Text trimmed out of the input when voice mode is turned on, put back when it is turned off.
     */
    private String mTextString = "";
    private LinearLayout ll_bottom;
    /**
     * 监听语音模式切换
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton view, boolean checked) {
            // The record control is shown only in voice mode, and the photo panel is hidden on
            // every toggle in either direction.
            View rbRecord = findViewById(R.id.rb_record);
            rbRecord.setVisibility(checked ? View.VISIBLE : View.GONE);
            View v = findViewById(R.id.rl_select_photo);
            v.setVisibility(View.GONE);
            EditText et = (EditText) findViewById(R.id.et_content);
            // Turning voice mode on stashes the trimmed text and clears the field. A plain switch
            // back to text restores the text and the keyboard, and the uncheck fired by selectPhoto
            // restores the text without the keyboard. The photo flag is consumed here.
            if (!checked && !mSelectPhoto) {
                et.append(mTextString);
                et.requestFocus();
                NormalUtil.showSoftInput(mBaseActivity, et);
            } else {
                if (checked) {
                    mTextString = et.getText().toString().trim();
                    et.setText("");
                } else {
                    et.append(mTextString);
                }
                NormalUtil.hideSoftInput(mBaseActivity, et);
                mSelectPhoto = false;
            }
        }
    };
    /**
     * 图片压缩回调
     */
    private CompressImageTask.OnCompressCompleteListener mOnCompressCompleteListener = new CompressImageTask.OnCompressCompleteListener() {

        @Override
        public void onCompressComplete(MessageEntity msg) {
            // The compressed entity is handed to mHandler, so the database update and the media
            // send run in handleMessage, in queue order with the other handler messages.
            Message message = new Message();
            message.what = MSG_REFRESH_COMPRESS_IMAGE;
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    };
    /**
     * 消息操作监听器
     */
    private PersonalMessageAdapter.OnMessageOpertionListener mOnMessageOpertionListener = new PersonalMessageAdapter.OnMessageOpertionListener() {

        @Override
        public void onMessageOpertion(int type, MessageEntity data) {
            // Type 1 deletes one message by its batch number and RecObject. Type 2 deletes the
            // whole conversation with batch number 0 and the recipient SNs and no entity to track.
            // Type 3 resends.
            switch (type) {
            case 1:// 删除消息
                requestDeleteMessage(false, data, data.getBatchNumber(), data.getRecObject());
                break;
            case 2:// 删除所有消息
                requestDeleteMessage(true, null, 0, mSendEntity.getSNs());
                break;
            case 3:// 重新发送消息
                // The message is set back to status 1 and written again before the request, so the
                // list and the last-message summary show it as pending. MsmType 1 goes the text
                // route; every other type is sent as media (this file creates 2 for images and 4
                // for voice).
                data.setMsgStatus(1);
                MessageSet.insertMessage(mBaseActivity, data);
                updateLastMessages(data);
                mPersonalMessageAdapter.notifyDataSetChanged();
                if (data.getMsmType() == 1) {
                    sendTextMessage(data, true);// 重新请求发送文本消息
                } else {
                    sendMediaMessage(data, true);// 重新请求发送图片或语音消息
                }
                break;
            default:
                break;
            }
        }
    };
    /**
     * Touch监听
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Lifting or cancelling a touch on the input hides the photo panel and scrolls to the
            // newest message after 100 ms. Returning false lets the EditText still handle the
            // touch for focus and cursor placement.
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                findViewById(R.id.rl_select_photo).setVisibility(View.GONE);
                moveToPosition(mMessages.size(), 100);
                break;
            }
            return false;
        }
    };
    /**
     * 消息内容变化监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The limit is only a warning: the text is neither cut nor blocked. The toast shows
            // again on every edit while the length stays at 150 or more.
            if (s.toString().length() >= 150) {
                NormalUtil.showToast(mBaseActivity, R.string.send_message_text_size_err);
            }
        }
    };
    /**
     * 列表滑动监听
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // Debounce: each scroll event while the header is visible cancels the pending load and
            // reschedules it 500 ms later, so a page loads only once scrolling has rested with the
            // header on screen.
            if (mHeader.isShown()) {
                mHandler.removeMessages(MSG_LOAD_HISTORY);
                mHandler.sendEmptyMessageDelayed(MSG_LOAD_HISTORY, 500);
            }
        }
    };
    /**
     * 界面控件点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ib_select_photo:
                // The flag must be set before selectPhoto, whose setChecked(false) calls the
                // checked listener at once if the state changes. If the box is already unchecked,
                // no change fires and the flag stays set until the next toggle.
                mSelectPhoto = true;
                selectPhoto();
                break;
            case R.id.btn_send:
                sendTextMessage();
                break;
            case R.id.btn_photoes:
                ComponentInteractive.launchPhoto(mBaseActivity, REQUEST_PHOTOES);
                break;
            case R.id.btn_camera:
                ComponentInteractive.launchCamera(mBaseActivity, REQUEST_CAMERA);
                break;
            default:
                break;
            }
        }
    };

    private SendNotificationMessage mNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        // Order matters: initDatas supplies mSendEntity for the title and adapter, initViews
        // creates the adapter, list and header that refreshViews uses, and refreshViews fills
        // mMessages before changeUnRead reads its last entry.
        initDatas();
        initViews();
        new RecordManager(SendMessageActivity.this);
        refreshViews();
        initReciver();
        changeUnRead();
    }

    private void changeUnRead() {
        // Only runs when the first page returned messages. It sends the newest message's ID and
        // SenderSN, with this account's SN and token, to the UpdateReceiverState endpoint on a new
        // thread so the UI thread is not blocked.
        if (mMessages.size() > 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "" + mMessages.get(mMessages.size() - 1).getID());
            map.put("SenderSN", mMessages.get(mMessages.size() - 1).getSenderSN());
            map.put("ReceiverSN", GlobalManager.getSN(mBaseActivity));
            map.put("Token", GlobalManager.getToken(mBaseActivity));
            new Thread(new HttpForPlatformRunnable(Constants.HOST_ADDRESS1 + "UpdateReceiverState", map,
                    17, 0, false)).start();
        }

    }

    private void initReciver() {
        mNotification = new SendNotificationMessage();
        IntentFilter intentFilter = new IntentFilter();
        // Broadcasts with this action are handled by SendNotificationMessage.onReceive for as long
        // as the activity is registered.
        intentFilter.addAction("shy.luo.broadcast.COUNTER_ACTION");
        registerReceiver(mNotification, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayerMachine.pauseMedia();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaPlayerMachine.resumeMedia();
    }

    @Override
    protected void onDestroy() {
        // Stops playback, clears this conversation's unread count in LastMessageSet, and sends the
        // BroadcastManager action for code 6 before unregistering the receiver. The receiver is
        // unregistered only if initReciver ran.
        MediaPlayerMachine.stopMedia();
        // 清除未读条数
        LastMessageSet.clearUnreadCount(mBaseActivity, mSendEntity.getSNs());
        Intent intent = new Intent(BroadcastManager.getFullAction(mBaseActivity, 6));
        sendBroadcast(intent);
        if (mNotification != null)
            unregisterReceiver(mNotification);
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the photo panel if it is showing; only a back press with the panel
        // hidden finishes with RESULT_OK.
        View v = findViewById(R.id.rl_select_photo);
        if (v.isShown()) {
            v.setVisibility(View.GONE);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        mSendEntity = (SendEntity) getIntent().getSerializableExtra(EXTRA_SENDS);
    }

    /**
     * 加载聊天对象头像
     */
    @SuppressWarnings("unused")
    private void reloadAvatar() {
        String url = XxtUtil.getAvatarUrl(mSendEntity.getSNs(), true);
        ImageTask task = new ImageTask(url);
        task.setReload(true);
        task.setImageType(ImageTask.ImageType.ROUND);
        ImageManager.requestImage(mBaseActivity, task);
    }

    /**
     * 初始化界面
     * 
     */
    private void initViews() {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(mSendEntity.getNames());
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.GONE);
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);
        v = findViewById(R.id.btn_send);
        v.setOnClickListener(mOnClickListener);
        v = findViewById(R.id.ib_select_photo);
        v.setOnClickListener(mOnClickListener);
        v = findViewById(R.id.btn_camera);
        v.setOnClickListener(mOnClickListener);
        v = findViewById(R.id.btn_photoes);
        v.setOnClickListener(mOnClickListener);
        EditText et = (EditText) findViewById(R.id.et_content);
        et.setOnTouchListener(mOnTouchListener);
        et.addTextChangedListener(mTextWatcher);
        et.requestFocus();
        CheckBox cb = (CheckBox) findViewById(R.id.cb_voice);
        cb.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mLvMessage = (ListView) findViewById(R.id.lv_message);
        mHeader = mLayoutInflater.inflate(R.layout.item_list_head, null);
        mLvMessage.addHeaderView(mHeader);
        mLvMessage.setOnScrollListener(mOnScrollListener);
        mLvMessage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText et = (EditText) findViewById(R.id.et_content);
                NormalUtil.hideSoftInput(mBaseActivity, et);
                findViewById(R.id.rl_select_photo).setVisibility(View.GONE);
                return false;
            }
        });
        mPersonalMessageAdapter = new PersonalMessageAdapter(mBaseActivity, mSendEntity.getMsgType());
        mPersonalMessageAdapter.setMessages(mMessages);
        mPersonalMessageAdapter.setOnMessageOpertionListener(mOnMessageOpertionListener);
        mLvMessage.setAdapter(mPersonalMessageAdapter);
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        // Paging cursor: the first load passes Long.MAX_VALUE, and later loads pass the batch
        // number of the oldest shown message at index 0, asking MessageSet for up to 20 more rows
        // of this conversation.
        long batchNumber = Long.MAX_VALUE;
        if (mMessages.size() > 0) {
            batchNumber = mMessages.get(0).getBatchNumber();
        }
        List<MessageEntity> msgs = MessageSet.getMessageEntitys(mBaseActivity,
                mSendEntity.getSNs(), batchNumber, 20);
        for (MessageEntity messageEntity : msgs) {
            // Tracked pending sends or deletes that appear in the loaded page are replaced by the
            // newly loaded instances, so later reply handling updates the objects the list now
            // holds.
            if (mSendMessages.containsKey(messageEntity.getBatchNumber())) {
                mSendMessages.put(messageEntity.getBatchNumber(), messageEntity);
            }
            if (mDeleteMessages.containsKey(messageEntity.getBatchNumber())) {
                mDeleteMessages.put(messageEntity.getBatchNumber(), messageEntity);
            }
        }
        // A full page of 20 may mean older rows remain, so the header stays visible to allow
        // paging. For example, a page of 7 hides it and paging stops.
        if (msgs.size() >= 20) {
            mHeader.setVisibility(View.VISIBLE);
        } else {
            mHeader.setVisibility(View.GONE);
        }
        mMessages.addAll(0, msgs);
        mPersonalMessageAdapter.notifyDataSetChanged();
        // Position 0 is the header, so after prepending n rows the previously top message sits at
        // position n + 1. For example, when a second page of 20 arrives the old first row is at 21
        // and stays in view. On the first load that position is past the last row, so the list
        // ends up at the newest message.
        mLvMessage.setSelectionFromTop(msgs.size() + 1, mHeader.getHeight());
    }

    /**
     * 移动到制定位置
     * 
     * @param position
     * @param delayTime
     */
    private void moveToPosition(int position, long delayTime) {
        // Posted rather than applied at once so the scroll runs after the current adapter change.
        // Callers pass mMessages.size(), which is the last row because the header takes position
        // 0; with 5 messages the rows are 1 to 5 and 5 is selected.
        Message msg = new Message();
        msg.what = MSG_MOVE_TO_POSITION;
        msg.arg1 = position;
        mHandler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        EditText et = (EditText) findViewById(R.id.et_content);
        // The input is cleared even when the trimmed text is empty; in that case only a prompt is
        // shown and nothing is stored.
        String content = et.getText().toString().trim();
        et.setText("");
        if (StringUtil.isEmpty(content)) {
            NormalUtil.showToast(mBaseActivity, R.string.send_message_empty_prompt);
        } else {
            MessageEntity msg = initSendMessage();
            msg.setSmsContent(content);
            msg.setFileType("");
            addSendMessage(msg);
            sendTextMessage(msg, false);
        }
    }

    /**
     * 发送文本消息
     * 
     * @param msg
     * @param resend
     */
    private void sendTextMessage(MessageEntity msg, boolean resend) {
        // The message is registered under its batch number before the request, so the response
        // handling in broadcastHttp can find and update the same object. The retry count is reset
        // for both first sends and resends.
        mSendMessages.put(msg.getBatchNumber(), msg);
        SendMessageRequest request = new SendMessageRequest(MessageResultEntity.class,
                GlobalManager.getToken(mBaseActivity), msg, resend);
        msg.setTryCount(0);
        SendMessageResponse response = new SendMessageResponse(msg);
        HttpManager.startRequest(mBaseActivity, request, response);
    }

    /**
     * 显示消息
     * 
     * @param msg
     */
    private void addSendMessage(MessageEntity msg) {
        // Persists the message, refreshes the last-message summary on an UpdateLastMessageTask,
        // then appends, redraws and scrolls to the end after 100 ms.
        MessageSet.insertMessageNew(mBaseActivity, msg);
        updateLastMessages(msg);
        mMessages.add(msg);
        mPersonalMessageAdapter.notifyDataSetChanged();
        moveToPosition(mMessages.size(), 100);
    }

    private void updateLastMessages(MessageEntity msg) {
        UpdateLastMessageTask task = new UpdateLastMessageTask(mBaseActivity, msg);
        task.start();
    }

    /**
     * 请求删除消息
     * 
     * @param deleteAll
     * @param msg
     */
    private void requestDeleteMessage(boolean deleteAll, MessageEntity msg, long batchNumber,
            String sn) {
        // The loading view shown here is dismissed in every outcome of the DeleteMessageResponse
        // branch in broadcastHttp. The response carries deleteAll and the SN so the reply can be
        // matched to this conversation.
        showLoadingView();
        DeleteMessageRequest request = new DeleteMessageRequest(BaseEntity.class,
                GlobalManager.getToken(mBaseActivity), batchNumber, sn);
        DeleteMessageResponse response = new DeleteMessageResponse(deleteAll, sn);
        response.setMessageEntity(msg);
        if (msg != null) {
            mDeleteMessages.put(msg.getBatchNumber(), msg);
        }
        HttpManager.startRequest(mBaseActivity, request, response);
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        ((CheckBox) findViewById(R.id.cb_voice)).setChecked(false);
        // The keyboard is hidden and the panel toggle is posted, so each tap on the photo button
        // alternately shows and hides the panel.
        View v = findViewById(R.id.et_content);
        NormalUtil.hideSoftInput(mBaseActivity, v);
        mHandler.sendEmptyMessage(MSG_SHOW_OR_HIDDEN_PHOTOS_LAYOUT);
        moveToPosition(mMessages.size(), 0);
    }

    /**
     * 显示或者隐藏照片选择按钮
     */
    private void showOrHiddingPhotoLayout() {
        View v = findViewById(R.id.rl_select_photo);
        v.setVisibility(v.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * 压缩默认图片
     */
    private void preCompressImage(String path) {
        // An empty path does nothing. Otherwise the image message, type 2, is shown at once with
        // the original path. It is registered for the compression callback, which sends it later.
        // The compressed copy goes under the app files directory, named by the current time in
        // milliseconds.
        if (!StringUtil.isEmpty(path)) {
            findViewById(R.id.rl_select_photo).setVisibility(View.GONE);
            MessageEntity msg = initSendMessage();
            msg.setMsmType(2);
            msg.setFilePath(path);
            addSendMessage(msg);
            mSendMessages.put(msg.getBatchNumber(), msg);
            String compressPath = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/"
                    + System.currentTimeMillis() + ".jpg";
            CompressImageTask task = new CompressImageTask(msg, path, compressPath);
            task.setOnCompressCompleteListener(mOnCompressCompleteListener);
            task.start();
        }
    }

    /**
     * @param filename
     * @param during
     */
    public void sendRecord(String filename, int during) {
        // Voice messages are type 4 and tagged mp3. The size comes from File.length, which is 0
        // for a missing file, and the duration is stored as given. The message is sent immediately
        // without any compression step.
        MessageEntity msg = initSendMessage();
        msg.setMsmType(4);
        msg.setFilePath(filename);
        msg.setFileType("mp3");
        File file = new File(filename);
        msg.setMsLength(file.length());
        msg.setDuring(during);
        addSendMessage(msg);
        sendMediaMessage(msg, false);
    }

    /**
     * 发送图片或者语音消息
     * 
     * @param msg
     */
    private void sendMediaMessage(MessageEntity msg, boolean resend) {
        // Same tracking as the text route: registered by batch number and the retry count reset
        // before HttpManager starts the request.
        mSendMessages.put(msg.getBatchNumber(), msg);
        msg.setTryCount(0);
        SendMediaMessageRequest request = new SendMediaMessageRequest(MessageResultEntity.class,
                GlobalManager.getToken(mBaseActivity), msg, resend);
        SendMediaMessageResponse response = new SendMediaMessageResponse(msg);
        HttpManager.startRequest(mBaseActivity, request, response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A camera photo is read from the path ShareUtil
        // keeps, while a gallery pick is resolved from the returned Uri to a file path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CAMERA: {
                String path = ShareUtil.getCameraPhotoPath(mBaseActivity);
                preCompressImage(path);
            }
                break;
            case REQUEST_PHOTOES: {
                Uri uri = data.getData();
                String path = NormalUtil.getFilePathFromUri(mBaseActivity, uri);
                preCompressImage(path);
            }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void broadcastHttp(HttpResponse response) {
        // A send reply is applied only when it belongs to this conversation and had no task error.
        // The tracked entity found by the response's batch number receives the server's batch
        // number and status, and a media reply also copies SmsContent. Failed replies leave the
        // entry tracked, which lets a later MessageResponse still match it.
        if (response instanceof SendMessageResponse) {
            SendMessageResponse sendMessageResponse = (SendMessageResponse) response;
            MessageEntity msg = sendMessageResponse.getMessageEntity();
            if (msg.getRecObject().equals(mSendEntity.getSNs())
                    && response.getTaskError() == AsyncTask.TaskError.NONE) {
                MessageEntity message = mSendMessages.remove(sendMessageResponse.getBatchNumber());
                if (message != null) {
                    message.setBatchNumber(msg.getBatchNumber());
                    message.setMsgStatus(msg.getMsgStatus());
                }
                mPersonalMessageAdapter.notifyDataSetChanged();
            }
        } else if (response instanceof SendMediaMessageResponse) {
            SendMediaMessageResponse sendMediaMessageResponse = (SendMediaMessageResponse) response;
            MessageEntity msg = sendMediaMessageResponse.getMessageEntity();
            if (msg.getRecObject().equals(mSendEntity.getSNs())
                    && response.getTaskError() == AsyncTask.TaskError.NONE) {
                MessageEntity message = mSendMessages.remove(sendMediaMessageResponse
                        .getBatchNumber());
                if (message != null) {
                    message.setBatchNumber(msg.getBatchNumber());
                    message.setSmsContent(msg.getSmsContent());
                    message.setMsgStatus(msg.getMsgStatus());
                }
                mPersonalMessageAdapter.notifyDataSetChanged();
            }
        } else if (response instanceof MessageResponse) {
            // Incoming batch: items for other conversations are ignored. Items from the other side
            // are appended. Own items are matched to pending sends by ClientBatchNumber and marked
            // status 2 with the server batch number; own items with no match are appended as new
            // rows.
            if (response.getTaskError() == AsyncTask.TaskError.NONE) {
                MessageListEntity entity = (MessageListEntity) response.getBaseEntity();
                if (entity.getCode() == 0) {
                    List<MessageEntity> data = entity.getMessages();
                    List<MessageEntity> list = new ArrayList<MessageEntity>();
                    boolean isNeedToMoveLast = false;
                    boolean isNeedToRefresh = false;
                    for (MessageEntity item : data) {
                        if (item.getRecObject().equals(mSendEntity.getSNs())) {
                            isNeedToRefresh = true;
                            if (!item.isSend()) {// 不是我发出的消息
                                list.add(item);
                                isNeedToMoveLast = true;
                            } else {
                                MessageEntity message = mSendMessages.remove(item
                                        .getClientBatchNumber());
                                if (message != null) {
                                    message.setMsgStatus(2);
                                    message.setBatchNumber(item.getBatchNumber());
                                } else {
                                    list.add(item);
                                    isNeedToMoveLast = true;
                                }
                            }
                        }
                    }
                    mMessages.addAll(list);
                    if (isNeedToRefresh) {
                        // The same list is passed back to the adapter whenever any item belonged
                        // to this conversation, including status-only updates that appended
                        // nothing.
                        mPersonalMessageAdapter.setMessages(mMessages);
                    }
                    if (isNeedToMoveLast) {
                        moveToPosition(mMessages.size(), 100);
                    }
                    return;
                }
            }
        } else if (response instanceof DeleteMessageResponse) {
            if (response.getTaskError() == AsyncTask.TaskError.NONE) {
                BaseEntity entity = response.getBaseEntity();
                if (entity.getCode() == 0) {
                    DeleteMessageResponse deleteMessageResponse = (DeleteMessageResponse) response;
                    if (deleteMessageResponse.getRecObject().equals(mSendEntity.getSNs())) {
                        // Delete-all empties the list and hides the header so no further history
                        // is paged in. A single delete removes the tracked entity registered in
                        // requestDeleteMessage.
                        if (deleteMessageResponse.isDeleteAll()) {
                            mHeader.setVisibility(View.GONE);
                            mMessages.clear();
                            mPersonalMessageAdapter.notifyDataSetChanged();
                        } else {
                            MessageEntity msg = mDeleteMessages.remove(deleteMessageResponse
                                    .getMessageEntity().getBatchNumber());
                            mPersonalMessageAdapter.removeMessage(msg);
                        }
                    }
                } else {
                    // A nonzero result code shows the server's reason and a task error shows its
                    // message; in both cases the list is left unchanged.
                    NormalUtil.showToast(mBaseActivity, entity.getErrReason());
                }
            } else {
                NormalUtil.showToast(mBaseActivity, response.getTaskErrorMessage());
            }
            dismissLoadingView();
        }
    }

    @Override
    protected void broadcastAudioPlayComplete() {
        mPersonalMessageAdapter.mediaPlayComplete();
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_LOAD_HISTORY:
            refreshViews();
            break;
        case MSG_MOVE_TO_POSITION:
            // Scrolling by zero first halts any fling in progress, so it does not carry the list
            // away from the selected row.
            mLvMessage.smoothScrollBy(0, 0);
            mLvMessage.setSelection(msg.arg1);
            break;
        case MSG_SHOW_OR_HIDDEN_PHOTOS_LAYOUT:
            showOrHiddingPhotoLayout();
            break;
        case MSG_REFRESH_COMPRESS_IMAGE: {
            MessageEntity message = (MessageEntity) msg.obj;
            // Stores the compressed details, then takes the tracked entity registered in
            // preCompressImage, copies the compressed path and size onto it and starts the media
            // upload, which registers it again.
            MessageSet.updateMessage(mBaseActivity, message, 0);
            MessageEntity sendMsg = mSendMessages.remove(message.getBatchNumber());
            sendMsg.setFilePath(message.getFilePath());
            sendMsg.setMsLength(message.getMsLength());
            mPersonalMessageAdapter.notifyDataSetChanged();
            sendMediaMessage(sendMsg, false);
        }
            break;
        }
    }

    /**
     * Builds an incoming message from a JSON text: a non-blank timestamp becomes the batch number,
     * and the fields under messagecontent fill the rest. This account is the receiver and the
     * sender is the conversation object. Any exception, such as a missing messagecontent or an
     * empty ID, is printed and the partly filled entity is still returned.
     */
    public MessageEntity getMessage4Json(Context context, String josnText) {
        MessageEntity messageEn = new MessageEntity();
        try {
            JSONObject json = new JSONObject(josnText);
            if (!StringUtil.isTrimEmpty(json.optString("timestamp"))) {
                messageEn.setBatchNumber(Long.valueOf(json.optString("timestamp")));
            }

            JSONObject jsoncontext = json.getJSONObject("messagecontent");
            messageEn.setID(Long.valueOf(jsoncontext.optString("ID")));
            messageEn.setMsmType(Integer.valueOf(jsoncontext.optString("SmsType")));// 短信类型
            messageEn.setSenderSN(jsoncontext.optString("SenderSN"));// 发送人编号
            messageEn.setSenderName(jsoncontext.optString("SenderName"));// 发送人名称
            messageEn.setReceiverSN(GlobalManager.getSN(context));// 接收人编号
            if (GlobalManager.getAccount(mBaseActivity).getRealName() != null
                    && !"".equals(GlobalManager.getAccount(mBaseActivity).getRealName())) {
                messageEn.setReceiverName(GlobalManager.getAccount(context).getRealName());// 接收人名称
            } else {
                messageEn.setReceiverName(GlobalManager.getAccount(context).getUserName());// 接收人名称
            }
            messageEn.setAccountSn(GlobalManager.getSN(context));
            messageEn.setRecObject(jsoncontext.optString("SenderSN"));// 对接收人而言，对象是发送人
            messageEn.setRecObjectName(messageEn.getSenderName());// 对象名称是发送人名称
            if (!jsoncontext.isNull("SmsContent")) {// 短信内容
                messageEn.setSmsContent(jsoncontext.optString("SmsContent"));
            }

            // With no text but a FileName present, the content becomes HOST_ADDRESS + FilePath +
            // "/" + FileName, and the file path keeps just the file name.
            if ((messageEn.getSmsContent() == null || messageEn.getSmsContent().equals(""))
                    && jsoncontext.isNull("FileName") == false) {
                messageEn.setSmsContent(Constants.HOST_ADDRESS
                        + jsoncontext.optString("FilePath") + "/" + jsoncontext.optString("FileName"));
                messageEn.setFilePath(jsoncontext.optString("FileName"));

            }
            messageEn.setSend(false);
            messageEn.setFileType(jsoncontext.optString("FileType"));// 文件类型
            if (4 == messageEn.getMsmType()) {
                messageEn.setDuring(Integer.valueOf(jsoncontext.optString("During")));// 录音时长
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageEn;
    }

    /**
     * 初始化消息
     * 
     * @return
     */
    private MessageEntity initSendMessage() {
        MessageEntity msg = new MessageEntity();
        msg.setAccountSn(GlobalManager.getSN(mBaseActivity));
        // The batch number is the local time plus the ShareManager server time interval (default
        // 0) and serves as the client key in both tracking maps. For example, a clock of 1,000,000
        // ms and an interval of 5,000 give 1,005,000.
        msg.setBatchNumber(System.currentTimeMillis() + ShareManager.getServerTimeInterval(mBaseActivity, 0));
        msg.setSenderSN(GlobalManager.getSN(mBaseActivity));
        // The sender name is the account's RealName when it is non-empty, otherwise its UserName.
        if (GlobalManager.getAccount(mBaseActivity).getRealName() != null
                && !"".equals(GlobalManager.getAccount(mBaseActivity).getRealName())) {
            msg.setSenderName(GlobalManager.getAccount(mBaseActivity).getRealName());
        } else {
            msg.setSenderName(GlobalManager.getAccount(mBaseActivity).getUserName());
        }
        msg.setRecObject(mSendEntity.getSNs());
        msg.setRecObjectName(mSendEntity.getNames());
        msg.setReceiverSN(mSendEntity.getSNs());
        msg.setReceiverName(mSendEntity.getNames());
        return msg;
    }

    /**
     * On the registered broadcast, loads the last stored message, sets it to status 2 (the same
     * value set when a pending send is matched), updates the summary, asks the adapter to refresh
     * that entity and scrolls to the end.
     */
    class SendNotificationMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MessageEntity msg = MessageSet.getLastMessage(mBaseActivity);
            msg.setMsgStatus(2);
            updateLastMessages(msg);
            mPersonalMessageAdapter.NotifdateSetChange(msg);
            moveToPosition(mMessages.size(), 100);
        }
    }
}
