/*
 * Binds a list of chat MessageEntity items to six row layouts: sent and received text, image and
 * audio. getView asks getItemViewType which layout a row needs. It then calls a per-kind builder
 * that reuses or inflates the row through initConvertView, fills in time, avatar and status, and
 * attaches click and long-click handlers. Long clicks open a menu whose delete, clear and resend
 * choices go to the registered OnMessageOpertionListener, while copy is handled here. Audio rows
 * share playback state through each entity's audio-playing flag, and every change to that flag is
 * followed by notifyDataSetChanged so all buttons redraw.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.ui.activity.ViewImageActivity;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.manager.MediaPlayerMachine;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageTask;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.ui.widget.AudioPlayButton;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人聊天页面中的消息列表适配器，包括接受和发送的文字，图片和语音。
 */
public class PersonalMessageAdapter extends BaseAdapter {
	/** 数量为6，包括接收和发送的文字，图片和语音 */
	private static final int VIEW_COUNT = 6;
	/**
	 * These values are what getItemViewType returns, so they must stay within 0 to VIEW_COUNT - 1
	 * for row recycling. Value 0 is also the fallback for sent messages whose type is neither 2
	 * nor 4.
	 */
	private static final int VIEW_TEXT_SEND = 0;
	private static final int VIEW_TEXT_RECEIVE = 1;
	private static final int VIEW_IMAGE_SEND = 2;
	private static final int VIEW_IMAGE_RECEIVE = 3;
	private static final int VIEW_AUDIO_SEND = 4;
	private static final int VIEW_AUDIO_RECEIVE = 5;

	/** 删除单条 */
	public static final int TYPE_OPERTION_DELETE_ITEM = 1;
	/** 删除所有 */
	public static final int TYPE_OPERTION_DELETE_ALL = 2;
	/** 重发 */
	public static final int TYPE_OPERTION_RESEND = 3;

	/**
	 * setMessages stores the caller's list itself, so later adds and removes here change that list
	 * too.
	 */
	private List<MessageEntity> mMessages = new ArrayList<MessageEntity>();
	private LayoutInflater mLayoutInflater;
	private BaseActivity mBaseActivity;
	private OnMessageOpertionListener mOnMessageOpertionListener;
	/**
	 * Used only by the three-argument setAvatar on received rows, where "1" and "2" pick fixed
	 * avatar drawables.
	 */
	private String msgType;

	/**
	 * type is one of the TYPE_OPERTION_* constants, and msg is the entity whose row was
	 * long-pressed.
	 */
	public interface OnMessageOpertionListener {
		public void onMessageOpertion(int type, MessageEntity msg);
	}

	/**
	 * The inflater comes from the activity and is used by initConvertView to build every row.
	 */
	public PersonalMessageAdapter(BaseActivity activity, String msgType) {
		mBaseActivity = activity;
		mLayoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.msgType = msgType;
	}

	/**
	 * May stay null, in which case the delete, clear and resend menu choices do nothing.
	 */
	public void setOnMessageOpertionListener(
			OnMessageOpertionListener listener) {
		mOnMessageOpertionListener = listener;
	}

	/**
	 * Appends to the end without checking for duplicates, so the same entity added twice shows as
	 * two rows.
	 */
	public void NotifdateSetChange(MessageEntity msg) {
		this.mMessages.add(msg);
		notifyDataSetChanged();
	}

	/**
	 * 删除消息
	 */
	public void removeMessage(MessageEntity message) {
		// Removes the first element equal to message by MessageEntity.equals. If none matches,
		// nothing is removed, but the list still refreshes.
		this.mMessages.remove(message);
		notifyDataSetChanged();
	}

	public void setMessages(List<MessageEntity> messages) {
		this.mMessages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Maps sent or received state and msmType to a view type. For example, sent with msmType 2
		// gives VIEW_IMAGE_SEND (2), sent with msmType 1 or 3 gives VIEW_TEXT_SEND (0), and
		// received with msmType 3 gives VIEW_TEXT_RECEIVE (1).
		MessageEntity item = mMessages.get(position);
		int type = 0;
		if (item.isSend()) {
			switch (item.getMsmType()) {
			case 2:
				type = VIEW_IMAGE_SEND;
				break;
			case 4:
				type = VIEW_AUDIO_SEND;
				break;
			default:
				break;
			}
		} else {
			switch (item.getMsmType()) {
			case 1:
				type = VIEW_TEXT_RECEIVE;
				break;
			case 2:
				type = VIEW_IMAGE_RECEIVE;
				break;
			case 4:
				type = VIEW_AUDIO_RECEIVE;
				break;
			default:
				type = VIEW_TEXT_RECEIVE;
				break;
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the six handled values can come back from getItemViewType. The convertView handed
		// on may have been built for a different kind, and initConvertView checks for that.
		int type = getItemViewType(position);
		switch (type) {
		case VIEW_TEXT_SEND:
			convertView = getTextSendView(position, convertView, parent);
			break;
		case VIEW_TEXT_RECEIVE:
			convertView = getTextReceiveView(position, convertView, parent);
			break;
		case VIEW_AUDIO_SEND:
			convertView = getAudioSendView(position, convertView, parent);
			break;
		case VIEW_AUDIO_RECEIVE:
			convertView = getAudioReceiveView(position, convertView, parent);
			break;
		case VIEW_IMAGE_SEND:
			convertView = getImageSendView(position, convertView, parent);
			break;
		case VIEW_IMAGE_RECEIVE:
			convertView = getImageReceiveView(position, convertView, parent);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Decides whether the time label shows by adding up the gaps in batch numbers since the last
	 * shown label. Each entity stores that running total in pertime, so the result reads the value
	 * left on the previous entity when its row was bound.
	 */
	private void setTime(ViewHolder holder, MessageEntity message, int position) {
		String time = XxtUtil.getMessageTime(message.getBatchNumber());
		boolean isDisplay = true;
		if (position > 0) {
			MessageEntity perMessage = mMessages.get(position - 1);
			long perTime = message.getBatchNumber()
					- perMessage.getBatchNumber();
			// An out-of-order or equal batch number adds nothing rather than shrinking the total.
			if (perTime <= 0) {
				perTime = 0;
			}
			message.setPertime(perMessage.getPertime() + perTime);
			// Example: the previous pertime is 200000 and the gap is 150000, so the total is
			// 350000. That is at least 300000, so the label shows and the total resets to 0. With
			// a gap of 50000 the total is 250000, the label stays hidden and 250000 is kept.
			if (message.getPertime() < 300000) {
				isDisplay = false;
			} else {
				message.setPertime(0);
			}
			// Once an entity is marked to display its time, its label shows whatever the gap, and
			// it restarts the count.
			if (message.isDisplayTime()) {
				isDisplay = true;
				message.setPertime(0);
			}
		} else {
			// The first row always shows its time and is marked so that later binds keep showing
			// it.
			message.setDisplayTime(true);
		}
		holder.tvTime.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
		holder.tvTime.setText(time);
	}

	/**
	 * Used for sent rows with the user's own SN. It sets the default avatar drawable as the
	 * background, registers the view with the activity, then requests a round image from the
	 * avatar URL.
	 */
	private void setAvatar(ViewHolder holder, String sn) {
		int resId = XxtUtil.getDefaultAvatarResid(sn);
		holder.divPhoto.setBackgroundResource(resId);
		String url = XxtUtil.getAvatarUrl(sn, true);
		mBaseActivity.addBroadcastView(holder.divPhoto);
		holder.divPhoto.setImageType(ImageTask.ImageType.ROUND);
		holder.divPhoto.requestImage(url);
	}

	/**
	 * 设置头像
	 */
	private void setAvatar(ViewHolder holder, String sn, String msgTypes) {
		// Requests no image and ignores sn. A null or unmatched msgTypes leaves whatever
		// background the row already had.
		if (msgTypes != null) {
			if (msgTypes.equals("1")) {
				holder.divPhoto
						.setBackgroundResource(R.drawable.message_xitong);
			} else if (msgTypes.equals("2")) {
				holder.divPhoto.setBackgroundResource(R.drawable.message_yuyue);
			}

		}
	}

	private void setMessageStatus(ViewHolder holder, MessageEntity message) {
		// Status 3 shows the error icon and status 1 shows the progress bar. Any other status
		// hides both.
		boolean isError = message.getMsgStatus() == 3;
		holder.ivStatus.setVisibility(isError ? View.VISIBLE : View.GONE);
		boolean isSending = message.getMsgStatus() == 1;
		holder.pb.setVisibility(isSending ? View.VISIBLE : View.GONE);
	}

	/**
	 * The menu is built in a fixed order: delete, clear, copy only for text, and resend only for
	 * status 3. onClick maps the tapped index back onto that order.
	 */
	private void showOpertionDialog(final boolean text, final MessageEntity msg) {
		final DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
			/**
			 * @param dialog
			 * @param which
			 *            操作类型，0:删除当前，1:清空所有，2:复制（文字消息）或重发，其余:重发
			 */
			public void onClick(DialogInterface dialog, int which) {
				// Example: a text message with status 3 gives delete, clear, copy, resend, and
				// index 3 falls to the resend branch. A non-text message with status 3 gives
				// delete, clear, resend, so index 2 with text false also reaches resend.
				if (which == 0) {
					if (mOnMessageOpertionListener != null) {
						mOnMessageOpertionListener.onMessageOpertion(
								TYPE_OPERTION_DELETE_ITEM, msg);
					}
				} else if (which == 1) {
					if (mOnMessageOpertionListener != null) {
						mOnMessageOpertionListener.onMessageOpertion(
								TYPE_OPERTION_DELETE_ALL, msg);
					}
				} else if (which == 2 && text) {
					// Uses the android.text ClipboardManager, whose setText replaces the clipboard
					// with the message content.
					ClipboardManager cmb = (ClipboardManager) mBaseActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(msg.getSmsContent());
				} else {
					if (mOnMessageOpertionListener != null) {
						mOnMessageOpertionListener.onMessageOpertion(
								TYPE_OPERTION_RESEND, msg);
					}
				}
			}
		};
		List<String> opertion = new ArrayList<String>();
		opertion.add(mBaseActivity.getString(R.string.delete));
		opertion.add(mBaseActivity.getString(R.string.clear));
		if (text) {
			opertion.add(mBaseActivity.getString(R.string.copy));
		}
		if (msg.getMsgStatus() == 3) {
			opertion.add(mBaseActivity.getString(R.string.resend));
		}
		// AlertDialog.Builder.setItems takes an array, so the list is copied into one of the same
		// size.
		String[] strs = new String[opertion.size()];
		for (int i = 0; i < opertion.size(); i++) {
			strs[i] = opertion.get(i);
		}
		AlertDialog.Builder dialog;
		dialog = new AlertDialog.Builder(mBaseActivity);
		dialog.setTitle(msg.getRecObjectName());
		dialog.setItems(strs, dialogListener);
		dialog.setCancelable(true);

		dialog.create().show();
	}

	/**
	 * Reuses view only when it carries a holder whose widget for the requested kind is non-null.
	 * Otherwise it inflates resid and builds a new holder.
	 */
	private View initConvertView(View view, int resid, int type) {
		if (view == null || view.getTag() == null) {
			view = null;
		} else {
			// Only one of the three kind checks matches a given type, so after view is set to null
			// no later check reads its tag.
			if (type == VIEW_TEXT_RECEIVE || type == VIEW_TEXT_SEND) {
				tvcontent: {
					if (((ViewHolder) view.getTag()).tvContent == null)
						break tvcontent;
					else
						return view;
				}
				view = null;
			}
			if (type == VIEW_IMAGE_RECEIVE || type == VIEW_IMAGE_SEND) {
				divimage: {
					if (((ViewHolder) view.getTag()).divImage == null)
						break divimage;
					else
						return view;
				}
				view = null;
			}
			if (type == VIEW_AUDIO_RECEIVE || type == VIEW_AUDIO_SEND) {
				apbaudioplay: {
					if (((ViewHolder) view.getTag()).apbAudioPlay == null)
						break apbaudioplay;
					else
						return view;
				}
				view = null;
			}
		}
		// One holder class serves all layouts. findViewById returns null for widgets a layout
		// lacks, and those nulls are what the reuse checks above test.
		ViewHolder holder = new ViewHolder();
		view = mLayoutInflater.inflate(resid, null);
		holder.tvTime = (TextView) view.findViewById(R.id.tv_msg_time);
		holder.pb = (ProgressBar) view.findViewById(R.id.pb);
		holder.ivStatus = (ImageView) view.findViewById(R.id.iv_status);
		holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
		holder.divPhoto = (DynamicImageView) view.findViewById(R.id.div_photo);
		holder.divImage = (DynamicImageView) view.findViewById(R.id.div_image);
		holder.tvAudioTime = (TextView) view.findViewById(R.id.tv_audio_time);
		holder.rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
		holder.apbAudioPlay = (AudioPlayButton) view
				.findViewById(R.id.apb_audio_play);
		view.setTag(holder);
		return view;
	}

	/**
	 * 文字消息（发送）适配器
	 */
	private View getTextSendView(final int position, View convertView,
			ViewGroup parent) {
		View view;
		view = initConvertView(convertView, R.layout.item_msg_text_send,
				VIEW_TEXT_SEND);
		// item is captured by the listeners below, so each bind replaces the handlers a recycled
		// view had for its previous message.
		final MessageEntity item = mMessages.get(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		// 设置时间
		setTime(holder, item, position);
		// 设置头像
		setAvatar(holder, GlobalManager.getSN(mBaseActivity));
		// 设置消息状态
		setMessageStatus(holder, item);
		holder.tvContent.setText(item.getSmsContent());
		holder.tvContent.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOpertionDialog(true, item);
				// Text rows report the long click as not consumed, while image and audio rows
				// return true.
				return false;
			}
		});
		return view;
	}

	/**
	 * 文字消息（接收）适配器
	 */
	private View getTextReceiveView(final int position, View convertView,
			ViewGroup parent) {
		View view;
		view = initConvertView(convertView, R.layout.item_msg_text_receive,
				VIEW_TEXT_RECEIVE);
		final MessageEntity item = mMessages.get(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		setTime(holder, item, position);
		// Received rows take their avatar from the adapter's msgType; item.getRecObject() is
		// passed but not read by this overload.
		setAvatar(holder, item.getRecObject(), msgType);
		setMessageStatus(holder, item);
		holder.tvContent.setText(item.getSmsContent());
		holder.tvContent.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOpertionDialog(true, item);
				return false;
			}
		});
		return view;
	}

	/**
	 * 图片消息（发送）适配器
	 */
	private View getImageSendView(final int position, View convertView,
			ViewGroup parent) {
		View view;
		view = initConvertView(convertView, R.layout.item_msg_image_send,
				VIEW_IMAGE_SEND);
		final MessageEntity item = mMessages.get(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		setTime(holder, item, position);
		setAvatar(holder, GlobalManager.getSN(mBaseActivity));
		setMessageStatus(holder, item);
		// The image view is registered with the activity before any image is requested into it.
		mBaseActivity.addBroadcastView(holder.divImage);
		// The image is loaded from the content URL when one is set and the local file is missing
		// or empty. Otherwise it is loaded from the local path.
		if (!StringUtil.isEmpty(item.getSmsContent())
				&& FileUtil.isEmptyFile(item.getFilePath())) {
			String url = item.getSmsContent();
			holder.divImage.requestImage(url);
		} else {
			holder.divImage.requestImage(item.getFilePath(), "");
		}

		holder.divImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mBaseActivity,
						ViewImageActivity.class);
				// Sent images pass both the content string and the local path. Received images
				// pass only the content string.
				intent.putExtra("extra_tagid", item.getSmsContent());// 资源名
				intent.putExtra("extra_path", item.getFilePath()); // 地址
				mBaseActivity.startActivity(intent);
			}
		});
		holder.divImage.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOpertionDialog(false, item);
				return true;
			}
		});
		return view;
	}

	/**
	 * 图片消息（接收）适配器
	 */
	private View getImageReceiveView(final int position, View convertView,
			ViewGroup parent) {
		View view;
		view = initConvertView(convertView, R.layout.item_msg_image_receive,
				VIEW_IMAGE_RECEIVE);
		final MessageEntity item = mMessages.get(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		setTime(holder, item, position);
		setAvatar(holder, item.getRecObject(), msgType);
		setMessageStatus(holder, item);
		mBaseActivity.addBroadcastView(holder.divImage);
		// Received images always load from the content string, with no local-file check.
		String url = item.getSmsContent();
		holder.divImage.requestImage(url);
		holder.divImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mBaseActivity,
						ViewImageActivity.class);
				intent.putExtra("extra_tagid", item.getSmsContent());// 资源名
				mBaseActivity.startActivity(intent);
			}
		});
		holder.divImage.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOpertionDialog(false, item);
				return true;
			}
		});
		return view;
	}

	/**
	 * 语音消息（发送）适配器
	 */
	private View getAudioSendView(final int position, View convertView,
			ViewGroup parent) {
		View view;
		view = initConvertView(convertView, R.layout.item_msg_audio_send,
				VIEW_AUDIO_SEND);
		final MessageEntity item = mMessages.get(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		setTime(holder, item, position);
		setAvatar(holder, GlobalManager.getSN(mBaseActivity));
		setMessageStatus(holder, item);
		// 设置录音时间
		int duration = item.getDuring();
		// Sent rows use the stored duration as is, while received rows clamp negative values to 0.
		holder.tvAudioTime.setText(XxtUtil.getRecordDuringString(duration));
		float density = mBaseActivity.getResources().getDisplayMetrics().density;
		// 根据时间长度设置显示的长短
		int width = getAudioLayoutWidth(duration);
		// Converts the dp width to pixels, rounding to nearest. Example: a duration of 8 gives 140
		// dp, and at density 2.0 that is 140 * 2 + 0.5 = 280.5, which the cast truncates to 280.
		holder.rlContent.getLayoutParams().width = (int) (width * density + 0.5f);
		// A download is requested only when the entity has a content URL and the cached copy for the
		// content URL is missing or empty.
		if (!StringUtil.isEmpty(item.getSmsContent())) {
			// The cache path is derived from the content URL by FileTask. A download is requested
			// again on each bind while that file is missing or empty.
			String url = item.getSmsContent();
			FileTask task = new FileTask(url);
			task.setFileType(FileTask.FileType.AUDIO);
			String filePath = task.getFullPath(mBaseActivity);
			if (FileUtil.isEmptyFile(filePath)) {
				FileDownloadManager.requestDownloadFile(mBaseActivity, task);
			}
		}
		// Sets the button animation from the entity flag on every bind, so a recycled row doesn't
		// keep the state of its previous message.
		if (item.isAudioPlaying()) {
			holder.apbAudioPlay.startAudio();
		} else {
			holder.apbAudioPlay.stopAudio();
		}
		holder.rlContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays the local file if it is non-empty, otherwise the cached download. If
				// neither exists it returns without touching any flags. Starting playback clears
				// the flag on every other entity, so at most one row shows as playing.
				if (!item.isAudioPlaying()) {
					if (!FileUtil.isEmptyFile(item.getFilePath())) {
						MediaPlayerMachine.playMedia(mBaseActivity,
								item.getFilePath());
					} else {
						if (StringUtil.isEmpty(item.getSmsContent())) {
							return;
						}
						String url = item.getSmsContent();
						FileTask task = new FileTask(url);
						task.setFileType(FileTask.FileType.AUDIO);
						String path = task.getFullPath(mBaseActivity);
						if (FileUtil.isEmptyFile(path)) {
							return;
						}
						MediaPlayerMachine.playMedia(mBaseActivity, path);
					}
					for (MessageEntity msg : mMessages) {
						if (!msg.equals(item)) {
							msg.setAudioPlaying(false);
						}
					}
					item.setAudioPlaying(true);
				} else {
					// Stopping calls stopMedia and clears only this entity's flag. The redraw then
					// turns this button off.
					MediaPlayerMachine.stopMedia();
					item.setAudioPlaying(false);
				}
				notifyDataSetChanged();
			}
		});
		holder.rlContent.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOpertionDialog(false, item);
				return true;
			}
		});
		return view;
	}

	/**
	 * 语音消息（接收）适配器
	 */
	private View getAudioReceiveView(final int position, View convertView,
			ViewGroup parent) {
		View view;
		view = initConvertView(convertView, R.layout.item_msg_audio_receive,
				VIEW_AUDIO_RECEIVE);
		final MessageEntity item = mMessages.get(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		setTime(holder, item, position);
		setAvatar(holder, item.getRecObject(), msgType);
		setMessageStatus(holder, item);
		// Negative durations are clamped to 0 here, so a received bubble is never narrower than
		// 100 dp.
		int duration = 0;
		if (item.getDuring() > 0) {
			duration = item.getDuring();
		}
		holder.tvAudioTime.setText(XxtUtil.getRecordDuringString(duration));
		float density = mBaseActivity.getResources().getDisplayMetrics().density;
		// 根据时间长度设置显示的长短
		int width = getAudioLayoutWidth(duration);
		holder.rlContent.getLayoutParams().width = (int) (width * density + 0.5f);
		{
			// Received audio is looked up only in the download cache keyed by the content string;
			// the entity's file path is not used.
			String url = item.getSmsContent();
			FileTask task = new FileTask(url);
			task.setFileType(FileTask.FileType.AUDIO);
			String filePath = task.getFullPath(mBaseActivity);
			if (FileUtil.isEmptyFile(filePath)) {
				FileDownloadManager.requestDownloadFile(mBaseActivity, task);
			}
		}
		// Called on every received audio bind; sent audio rows never call it.
		holder.apbAudioPlay.setRotateDegree(180);
		if (item.isAudioPlaying()) {
			holder.apbAudioPlay.startAudio();
		} else {
			holder.apbAudioPlay.stopAudio();
		}
		holder.rlContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike sent audio, there is only one place to look: if the cached file is
				// missing or empty, the click does nothing.
				if (!item.isAudioPlaying()) {
					String url = item.getSmsContent();
					FileTask task = new FileTask(url);
					task.setFileType(FileTask.FileType.AUDIO);
					String path = task.getFullPath(mBaseActivity);
					if (FileUtil.isEmptyFile(path)) {
						return;
					}
					MediaPlayerMachine.playMedia(mBaseActivity, path);
					for (MessageEntity msg : mMessages) {
						if (!msg.equals(item)) {
							msg.setAudioPlaying(false);
						}
					}
					item.setAudioPlaying(true);
				} else {
					MediaPlayerMachine.stopMedia();
					item.setAudioPlaying(false);
				}
				notifyDataSetChanged();
			}
		});
		holder.rlContent.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOpertionDialog(false, item);
				return true;
			}
		});
		return view;
	}

	/**
	 * 设置语音消息框宽度
	 * 
	 * @param during
	 *            语音时长
	 */
	private int getAudioLayoutWidth(int during) {
		// Width in dp grows by 5 per unit of duration from a base of 100 and is capped at 200. For
		// example, 8 gives 140 and 20 or more gives 200. There is no lower bound, so -4 gives 80.
		int lenght = 100;
		lenght += during * 5;
		if (lenght > 200) {
			lenght = 200;
		}
		return lenght;
	}

	/**
	 * Stored as each row's tag by initConvertView, so later binds can skip findViewById.
	 */
	public static class ViewHolder {
		public ProgressBar pb;
		public ImageView ivStatus;
		public DynamicImageView divPhoto;
		public ImageView ivAudioPlay;
		public DynamicImageView divImage;
		public TextView tvTime;
		public TextView tvContent;
		public TextView tvAudioTime;
		public RelativeLayout rlContent;
		public AudioPlayButton apbAudioPlay;
	}

	/**
	 * Clears the playing flag on every entity and redraws, so all buttons stop their animation. It
	 * does not call MediaPlayerMachine.
	 */
	public void mediaPlayComplete() {
		for (MessageEntity entity : mMessages) {
			entity.setAudioPlaying(false);
		}
		notifyDataSetChanged();
	}
}
