/*
 * Shows one row per conversation, with a type icon, an unread badge, the recipient name, a time
 * derived from the batch number and a short content preview. Tapping a row opens
 * SendMessageActivity addressed to that recipient. A long press offers to delete that one entry or
 * all entries. A single delete removes the entry from the list and from LastMessageSet. Delete-all
 * is handed to the registered OnMessageOpertionListener. Both kinds of delete send the counter
 * broadcast so unread counts elsewhere refresh.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.data.entity.SendEntity;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.ui.activity.message.SendMessageActivity;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	/**
	 * These values must match the positions of the choices in the message_delete_type array,
	 * because the dialog reports the tapped item's index as which.
	 */
	public static final int TYPE_DELETE_SINGLE = 0;
	public static final int TYPE_DELETE_ALL = 1;

	private OnMessageOpertionListener mOnMessageOpertionListener;
	private Context mBaseActivity;
	/**
	 * Starts empty, so the list shows no rows until setMessages is called.
	 */
	private List<MessageEntity> mMessages = new ArrayList<MessageEntity>();
	private LayoutInflater mLayoutInflater;

	public MessageAdapter(Context baseActivity) {
		mBaseActivity = baseActivity;
		mLayoutInflater = (LayoutInflater) baseActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setOnMessageOpertionListener(
			OnMessageOpertionListener onMessageOpertionListener) {
		this.mOnMessageOpertionListener = onMessageOpertionListener;
	}

	public void setMessages(List<MessageEntity> msgs) {
		this.mMessages = msgs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMessages.size();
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

		// The holder is stored in the tag only when a row is created, and it is read back below
		// for new and reused rows alike.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_last_msg, null);
			holder.divPhoto = (DynamicImageView) convertView
					.findViewById(R.id.div_photo);
			holder.tvUnread = (TextView) convertView
					.findViewById(R.id.tv_unread);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}
		final MessageEntity item = mMessages.get(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// Only types "1" and "2" set a background. A null or other type leaves the background the
		// view already had.
		if (item.getMsgType() != null) {
			if (item.getMsgType().equals("1")) {
				holder.divPhoto
						.setBackgroundResource(R.drawable.message_xitong);
			} else if (item.getMsgType().equals("2")) {
				holder.divPhoto
						.setBackgroundResource(R.drawable.message_yuyue);
			}
		}

		int count = item.getMsgCount();
		// INVISIBLE rather than GONE keeps the badge's space in the layout, so the row lines up
		// the same whether or not there are unread messages.
		if (count > 0) {
			holder.tvUnread.setVisibility(View.VISIBLE);
			holder.tvUnread.setText(count + "");
		} else {
			holder.tvUnread.setVisibility(View.INVISIBLE);
		}

		holder.tvName.setText(item.getRecObjectName());
		String time = XxtUtil.getMessageTime(item.getBatchNumber());
		holder.tvTime.setText(time);

		// 状态 4：消息已撤回
		if (item.getMsgStatus() == 4) {
			holder.tvContent.setText("");
		} else {
			// Type 1 or 3 shows the text itself, and types 2 and 4 show fixed strings. Any other
			// value leaves the view's previous text.
			switch (item.getMsmType()) {
			case 1:
			case 3:
				holder.tvContent.setText(item.getSmsContent());
				break;
			case 2:
				holder.tvContent.setText(R.string.message_image_content);
				break;
			case 4:
				holder.tvContent.setText(R.string.message_audio_content);
				break;
			}
		}

		// The listeners are created again on each bind so that they capture the item now at this
		// position, not the one the recycled row showed first.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SendEntity sendEntity = new SendEntity();
				sendEntity.setSNs(item.getRecObject());
				sendEntity.setNames(item.getRecObjectName());
				sendEntity.setMsgType( item.getMsgType());
				Intent intent = new Intent(mBaseActivity,
						SendMessageActivity.class);
				intent.putExtra("extra_sends", sendEntity);
				mBaseActivity.startActivity(intent);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showItemDialog(item);
				// Returning true consumes the long press, so the click listener does not also open
				// the send screen.
				return true;
			}
		});
		return convertView;
	}

	/**
	 * 长按
	 */
	private void showItemDialog(final MessageEntity item) {
		DialogInterface.OnClickListener onOnClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case TYPE_DELETE_SINGLE:
					// The entry is removed from the in-memory list and from the stored set, then
					// the list is redrawn.
					mMessages.remove(item);
					LastMessageSet.deleteMessage(mBaseActivity, item);
					notifyDataSetChanged();
					
					// 刷新首页未读数状态
					Intent newIntent = new Intent("shy.luo.broadcast.COUNTER_ACTION");
					mBaseActivity.sendBroadcast(newIntent);
					break;
				case TYPE_DELETE_ALL:
					// With no listener registered, nothing is deleted, but the broadcast below is
					// still sent.
					if (mOnMessageOpertionListener != null) {
						mOnMessageOpertionListener.onMessageOpertion(TYPE_DELETE_ALL);
					}
					// 刷新首页未读数状态
					Intent intent = new Intent("shy.luo.broadcast.COUNTER_ACTION");
					mBaseActivity.sendBroadcast(intent);
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
		builder.setTitle(item.getRecObjectName());
		String strs[] = mBaseActivity.getResources().getStringArray(
				R.array.message_delete_type);
		builder.setItems(strs, onOnClickListener);
		builder.create().show();
	}

	public static class ViewHolder {
		public DynamicImageView divPhoto;
		public TextView tvUnread;
		public TextView tvName;
		public TextView tvContent;
		public TextView tvTime;
	}

	/**
	 * Implemented by the owner to carry out delete-all. It receives TYPE_DELETE_ALL.
	 */
	public interface OnMessageOpertionListener {
		public void onMessageOpertion(int type);
	}
}
