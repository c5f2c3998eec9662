package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话中的每条消息（hhmessage 表）。一条消息由当前账号 SN、rec_object 和 batch_number 确定。
 * 读写都经过内容提供者，与 LastMessageSet 相同。
 */
public class MessageSet {

	private static String getAccountSN(Context context) {
		String sn = GlobalManager.getSN(context);
		return sn == null ? "" : sn;
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	private static ContentValues toValues(MessageEntity data) {
		ContentValues values = new ContentValues();
		values.put(Message.ID, data.getID());
		values.put(Message.SENDER_SN, data.getSenderSN());
		values.put(Message.SENDER_NAME, data.getSenderName());
		values.put(Message.BATCH_NUMBER, data.getBatchNumber());
		values.put(Message.REC_OBJECT, data.getRecObject());
		values.put(Message.REC_OBJECT_NAME, data.getRecObjectName());
		values.put(Message.MSG_TYPE, data.getMsmType());
		values.put(Message.MSG_TYPE_new, data.getMsgType());
		// 与 LastMessageSet 相同：0 表示发出的消息
		values.put(Message.MSG_IS_SEND, data.isSend() ? 0 : 1);
		values.put(Message.MSG_STATUS, data.getMsgStatus());
		values.put(Message.FILE_LENGTH, data.getMsLength());
		values.put(Message.FILE_PATH, data.getFilePath());
		values.put(Message.AUDIO_DURING, data.getDuring());
		values.put(Message.CONTENT, data.getSmsContent());
		return values;
	}

	private static final String WHERE_MESSAGE = Message.ACCOUNT_SN + " = ? and " + Message.REC_OBJECT + " = ? and "
			+ Message.BATCH_NUMBER + " = ?";

	private static String[] whereArgs(Context context, MessageEntity data) {
		return new String[] { getAccountSN(context), str(data.getRecObject()), String.valueOf(data.getBatchNumber()) };
	}

	/**
	 * 直接插入，不检查是否已存在
	 */
	public synchronized static void insertMessageNew(Context context, MessageEntity data) {
		if (context == null || data == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}
		ContentValues values = toValues(data);
		// 实体没有账号时记在当前账号下，否则查询不到
		String accountSN = data.getAccountSn();
		values.put(Message.ACCOUNT_SN, accountSN == null || accountSN.length() == 0 ? getAccountSN(context) : accountSN);
		values.put(Message.DELETE, 0);
		cr.insert(Message.CONTENT_URI, values);
	}

	/**
	 * 插入或更新
	 * 
	 * @return 消息原来就存在（已更新）时为 true，新插入时为 false
	 */
	public synchronized static boolean insertMessage(Context context, MessageEntity data) {
		if (context == null || data == null) {
			return false;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return false;
		}
		int count = cr.update(Message.CONTENT_URI, toValues(data), WHERE_MESSAGE, whereArgs(context, data));
		if (count > 0) {
			return true;
		}
		insertMessageNew(context, data);
		return false;
	}

	/**
	 * 更新一条消息的内容和状态
	 * 
	 * @param delete
	 *            写入 isdelete 的值，0 为正常显示
	 */
	public static void updateMessage(Context context, MessageEntity data, int delete) {
		if (context == null || data == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}
		ContentValues values = toValues(data);
		values.put(Message.DELETE, delete);
		cr.update(Message.CONTENT_URI, values, WHERE_MESSAGE, whereArgs(context, data));
	}

	public static void deleteMessage(Context context, MessageEntity data) {
		if (context == null || data == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}
		cr.delete(Message.CONTENT_URI, WHERE_MESSAGE, whereArgs(context, data));
	}

	/**
	 * 删除与某个对象的全部消息
	 */
	public static void clearMessages(Context context, String recObject) {
		if (context == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}
		cr.delete(Message.CONTENT_URI, Message.ACCOUNT_SN + " = ? and " + Message.REC_OBJECT + " = ?",
				new String[] { getAccountSN(context), str(recObject) });
	}

	/**
	 * 取与某个对象 batch_number 小于 beforeBatchNumber 的最近 count 条消息，按时间从旧到新排列
	 * （最后一条是最新的）。没有时返回空列表。
	 */
	public static List<MessageEntity> getMessageEntitys(Context context, String recObject, long beforeBatchNumber,
			int count) {
		List<MessageEntity> list = new ArrayList<MessageEntity>();
		if (context == null) {
			return list;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return list;
		}
		String sql = "select * from " + DatabaseHelper.TABLE_MESSAGE + " where " + Message.ACCOUNT_SN + " = ? and "
				+ Message.REC_OBJECT + " = ? and " + Message.DELETE + " = 0 and " + Message.BATCH_NUMBER + " < ?"
				+ " order by " + Message.BATCH_NUMBER + " desc limit ?";
		String[] args = new String[] { getAccountSN(context), str(recObject), String.valueOf(beforeBatchNumber),
				String.valueOf(count) };
		Cursor c = cr.query(Message.CONTENT_URI, null, sql, args, null);
		if (c != null) {
			while (c.moveToNext()) {
				list.add(readMessage(c));
			}
			c.close();
		}
		Collections.reverse(list);
		return list;
	}

	/**
	 * 当前账号最后存入的一条消息，没有时为 null
	 */
	public static MessageEntity getLastMessage(Context context) {
		if (context == null) {
			return null;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return null;
		}
		String sql = "select * from " + DatabaseHelper.TABLE_MESSAGE + " where " + Message.ACCOUNT_SN + " = ?"
				+ " order by " + Message._ID + " desc limit 1";
		Cursor c = cr.query(Message.CONTENT_URI, null, sql, new String[] { getAccountSN(context) }, null);
		MessageEntity item = null;
		if (c != null) {
			if (c.moveToFirst()) {
				item = readMessage(c);
			}
			c.close();
		}
		return item;
	}

	private static MessageEntity readMessage(Cursor c) {
		MessageEntity item = new MessageEntity();
		item.setID(c.getLong(c.getColumnIndex(Message.ID)));
		item.setAccountSn(c.getString(c.getColumnIndex(Message.ACCOUNT_SN)));
		item.setSenderSN(c.getString(c.getColumnIndex(Message.SENDER_SN)));
		item.setSenderName(c.getString(c.getColumnIndex(Message.SENDER_NAME)));
		item.setBatchNumber(c.getLong(c.getColumnIndex(Message.BATCH_NUMBER)));
		item.setRecObject(c.getString(c.getColumnIndex(Message.REC_OBJECT)));
		item.setRecObjectName(c.getString(c.getColumnIndex(Message.REC_OBJECT_NAME)));
		item.setMsmType(c.getInt(c.getColumnIndex(Message.MSG_TYPE)));
		item.setMsgType(c.getString(c.getColumnIndex(Message.MSG_TYPE_new)));
		item.setSend(c.getInt(c.getColumnIndex(Message.MSG_IS_SEND)) == 0);
		item.setMsgStatus(c.getInt(c.getColumnIndex(Message.MSG_STATUS)));
		item.setMsLength(c.getLong(c.getColumnIndex(Message.FILE_LENGTH)));
		item.setFilePath(c.getString(c.getColumnIndex(Message.FILE_PATH)));
		item.setDuring(c.getInt(c.getColumnIndex(Message.AUDIO_DURING)));
		item.setSmsContent(c.getString(c.getColumnIndex(Message.CONTENT)));
		item.setDelete(c.getInt(c.getColumnIndex(Message.DELETE)) != 0);
		return item;
	}
}
