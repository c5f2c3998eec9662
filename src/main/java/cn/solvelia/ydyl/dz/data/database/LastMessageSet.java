/*
 * Static helpers that keep hhlastmessage rows, keyed by account_sn and rec_object, in step through
 * the ContentResolver and LastMessage.CONTENT_URI. Writers build ContentValues from a
 * MessageEntity. Most methods take the account from GlobalManager.getSN on each call;
 * insertMessage stores data.getAccountSn() instead. insertOrUpdateMessage asks isMessageExist
 * first and then calls either insertMessage or updateMessage. updateUnreadCount and
 * clearUnreadCount maintain unread_count, which getMessageEntitys and getTotalNewMessageCount read
 * back.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.normal.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class LastMessageSet {

	/**
	 * Inserts a full row with isdelete 0 so that getMessageEntitys lists it. rec_object_pname
	 * holds PinyinUtil.getPinYin of the recipient name. msg_is_send is stored inverted: isSend()
	 * true becomes 0. The method is synchronized on the class, as insertOrUpdateMessage and the
	 * three-argument insertMessage are, so these three do not interleave.
	 */
	public synchronized static void insertMessage(Context context, MessageEntity data) {
		if (context == null || data == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put(LastMessage.ACCOUNT_SN, data.getAccountSn());
		values.put(LastMessage.BATCH_NUMBER, data.getBatchNumber());
		values.put(LastMessage.CONTENT, data.getSmsContent());
		values.put(LastMessage.REC_OBJECT, data.getRecObject());
		values.put(LastMessage.REC_OBJECT_NAME, data.getRecObjectName());
		values.put(LastMessage.REC_OBJECT_PNAME, PinyinUtil.getPinYin(data.getRecObjectName()));
		values.put(LastMessage.MSG_TYPE, data.getMsmType());
		values.put(LastMessage.MSG_IS_SEND, data.isSend() ? 0 : 1);
		values.put(LastMessage.MSG_STATUS, data.getMsgStatus());
		values.put(LastMessage.FILE_LENGTH, data.getMsLength());
		values.put(LastMessage.FILE_PATH, data.getFilePath());
		values.put(LastMessage.AUDIO_DURING, data.getDuring());
		values.put(LastMessage.SENDER_SN, data.getSenderSN());
		values.put(LastMessage.SENDER_NAME, data.getSenderName());
		values.put(LastMessage.ID, data.getID());
		values.put(LastMessage.DELETE, 0);
		values.put("msg_type_new", data.getMsgType());
		cr.insert(LastMessage.CONTENT_URI, values);
	}

	/**
	 * Removes every row for the current account and the entity's rec_object; getRecObject is the
	 * only value read from data.
	 */
	public static void deleteMessage(Context context, MessageEntity data) {
		if (context == null || data == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}
		String accountSN = GlobalManager.getSN(context)+"";
		cr.delete(LastMessage.CONTENT_URI, LastMessage.ACCOUNT_SN + " = ? and " + LastMessage.REC_OBJECT + " = ? ", new String[] { accountSN,
				data.getRecObject(), });
	}
	
	
	/**
	 * Deletes all rows of the current account, which is taken here from GlobalManager.getAccount
	 * rather than from getSN.
	 */
	public static void clearAllMessages(Context context) {
		if (context == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}
		
		String accountSN = GlobalManager.getAccount(context).getSN()+"";
		
		cr.delete(LastMessage.CONTENT_URI, LastMessage.ACCOUNT_SN + " = ? ", new String[] { accountSN });
	}

	/**
	 * 插入或更新
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	public synchronized static int insertOrUpdateMessage(Context context, MessageEntity data) {
		// Returns 1 when no row for this account and rec_object existed and one was inserted.
		// Returns 0 when the existing row was updated, or when context or resolver is null. The
		// check and the write both run under the class lock, so two calls of this method cannot
		// both see no row and both insert.
		if (context == null || data == null) {
			return 0;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return 0;
		}

		int i = 0;
		boolean status = isMessageExist(context, data.getRecObject());
		if (!status) {
			insertMessage(context, data);
			i = 1;
		} else {
			if (status) {// 符合条件的消息，做更新
				updateMessage(context, data);
				i = 0;
			}
		}

		return i;
	}

	/**
	 * 插入
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	public synchronized static int insertMessage(Context context, MessageEntity data, boolean responseCount) {
		if (context == null || data == null) {
			return 0;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return 0;
		}

		int i = 0;
		isMessageExist(context, data, responseCount);
		insertMessage(context, data);

		return i;
	}
	
	/**
	 * 获取当前账号的消息列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<MessageEntity> getMessageEntitys(Context context) {
		// Returns null when context or resolver is null. Returns an empty list when the cursor is
		// null or has no rows.
		if (context == null) {
			return null;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return null;
		}
		
		String accountSN = GlobalManager.getSN(context)+"";
		
		// Selects only rows of the current account with isdelete 0, ordered by batch_number from
		// highest to lowest.
		String sql = "select * from " + DatabaseHelper.TABLE_LAST_MESSAGE + " where account_sn = \"" + accountSN + "\"" + " and "
				+ LastMessage.DELETE + " = 0"+" "+" order by batch_number desc ";
		
		Cursor c = cr.query(LastMessage.CONTENT_URI, null, sql, null, null);
		List<MessageEntity> list = new ArrayList<MessageEntity>();
		if (c == null) {
		} else {
			if (c.getCount() > 0) {
				c.moveToFirst();
				// Walks the cursor by position until it passes the last row. Each column is looked
				// up by name, so the result must contain every LastMessage column read below.
				while (c.getPosition() < c.getCount()) {
					MessageEntity item = new MessageEntity();
					item.setAccountSn(c.getString(c.getColumnIndex(LastMessage.ACCOUNT_SN)));
					item.setSmsContent(c.getString(c.getColumnIndex(LastMessage.CONTENT)));
					item.setMsgStatus(c.getInt(c.getColumnIndex(LastMessage.MSG_STATUS)));
					item.setMsmType(c.getInt(c.getColumnIndex(LastMessage.MSG_TYPE)));
					item.setMsgType(c.getString(c.getColumnIndex("msg_type_new")));
					
					item.setRecObject(c.getString(c.getColumnIndex(LastMessage.REC_OBJECT)));
					item.setRecObjectName(c.getString(c.getColumnIndex(LastMessage.REC_OBJECT_NAME)));
					item.setRecObjectPName(c.getString(c.getColumnIndex(LastMessage.REC_OBJECT_PNAME)));
					
					// Turns the stored 0 back into isSend() true, undoing the inversion used by
					// the writers.
					item.setSend(c.getInt(c.getColumnIndex(LastMessage.MSG_IS_SEND)) == 0);
					item.setBatchNumber(c.getLong(c.getColumnIndex(LastMessage.BATCH_NUMBER)));
					item.setFilePath(c.getString(c.getColumnIndex(LastMessage.FILE_PATH)));
					item.setMsLength(c.getLong(c.getColumnIndex(LastMessage.FILE_LENGTH)));
					item.setDuring(c.getInt(c.getColumnIndex(LastMessage.AUDIO_DURING)));
					item.setID(c.getLong(c.getColumnIndex(LastMessage.ID)));
					item.setSenderSN(c.getString(c.getColumnIndex(LastMessage.SENDER_SN)));
					item.setSenderName(c.getString(c.getColumnIndex(LastMessage.SENDER_NAME)));
					item.setMsgCount(c.getInt(c.getColumnIndex(LastMessage.UNREAD_COUNT)));
					
					list.add(item);
					c.moveToNext();
				}
			}
			c.close();
		}
		
		return list;
	}

	/**
	 * 判断此信息是否已经存在 0:不存在 1:存在 2:存在，需要更新
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	public static int isMessageExist(Context context, MessageEntity data, boolean responseCount) {
		// Returns 0 when no row exists for the current account and data's rec_object, or when
		// context or resolver is null. When a row exists, only the first matching row is read.
		if (context == null) {
			return 0;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return 0;
		}

		String accountSN = GlobalManager.getSN(context)+"";

		String sql = "select * from " + DatabaseHelper.TABLE_LAST_MESSAGE + " where account_sn = ?" + " and "
				+ LastMessage.REC_OBJECT + " = ?";
		
		Cursor c = cr.query(LastMessage.CONTENT_URI, null, sql,
				new String[] { accountSN, String.valueOf(data.getRecObject()) }, null);
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				long timestamp = c.getLong(c.getColumnIndex(LastMessage.BATCH_NUMBER));
				c.close();
				c = null;
				// With responseCount true a found row always gives 1. Otherwise the stored
				// batch_number is compared with the incoming one: stored 100 and incoming 120
				// gives 1, an equal value gives 1, and stored 150 and incoming 120 gives 2.
				return !responseCount?(timestamp <= data.getBatchNumber()?1:2):1;
			}
			c.close();
			c = null;
		}
		return 0;
	}

	/**
	 * 判断此信息是否已经存在
	 * 
	 * @param context
	 * @param recObject
	 * @return
	 */
	public static boolean isMessageExist(Context context, String recObject) {
		// Returns true when at least one row for the current account and recObject exists, and the
		// cursor is closed on both paths. recObject goes through String.valueOf, so a null
		// recObject is matched as the text "null".
		if (context == null) {
			return false;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return false;
		}

		String accountSN = GlobalManager.getSN(context)+"";

		String sql = "select * from " + DatabaseHelper.TABLE_LAST_MESSAGE + " where account_sn = ?" + " and "
				+ LastMessage.REC_OBJECT + " = ?";
		Cursor c = cr.query(LastMessage.CONTENT_URI, null, sql,
				new String[] { accountSN, String.valueOf(recObject) }, null);
		if (c != null) {
			if (c.getCount() > 0) {
				c.close();
				c = null;
				return true;
			}
			c.close();
			c = null;
		}

		return false;
	}

	/**
	 * 更新记录
	 * 
	 * @param context
	 * @param data
	 */
	public static void updateMessage(Context context, MessageEntity data) {
		// Overwrites the message fields of the row for the current account and data's rec_object.
		// It leaves account_sn, rec_object, rec_object_name, rec_object_pname, isdelete and
		// unread_count untouched, so the unread count survives an update. context and data must be
		// non-null, since neither is checked.
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put(LastMessage.MSG_STATUS, data.getMsgStatus());
		values.put(LastMessage.BATCH_NUMBER, data.getBatchNumber());
		values.put(LastMessage.MSG_TYPE, data.getMsmType());
		values.put(LastMessage.MSG_IS_SEND, data.isSend() ? 0 : 1);
		values.put(LastMessage.FILE_LENGTH, data.getMsLength());
		values.put(LastMessage.FILE_PATH, data.getFilePath());
		values.put(LastMessage.CONTENT, data.getSmsContent());
		values.put(LastMessage.AUDIO_DURING, data.getDuring());
		values.put(LastMessage.ID, data.getID());
		values.put(LastMessage.SENDER_SN, data.getSenderSN());
		values.put(LastMessage.SENDER_NAME, data.getSenderName());
		values.put("msg_type_new", data.getMsgType());
		
		
		if (values.size() > 0) {
			final String accountSN = GlobalManager.getSN(context);
			cr.update(LastMessage.CONTENT_URI, values, LastMessage.ACCOUNT_SN + " = ? and " + LastMessage.REC_OBJECT
					+ " = ?", new String[] { accountSN, data.getRecObject() });
		}
	}

	/**
	 * Adds count to the stored unread_count by reading the value and then writing it back. Stored
	 * 3 and count 2 writes 5, and a negative count lowers the value. When no row matches, preCount
	 * stays 0 and the update changes nothing.
	 */
	public static void updateUnreadCount(Context context, int count, String recObject) {
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}

		final String accountSN = GlobalManager.getSN(context);
		
		String sql = "select * from " + DatabaseHelper.TABLE_LAST_MESSAGE + " where account_sn = ?" + " and "
				+ LastMessage.REC_OBJECT + " = ?";
		Cursor c = cr.query(LastMessage.CONTENT_URI, null, sql,
				new String[] { String.valueOf(accountSN), String.valueOf(recObject) }, null);
		int preCount = 0;
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				preCount = c.getInt(c.getColumnIndex(LastMessage.UNREAD_COUNT));
			}
			c.close();
			c = null;
		}
		preCount += count;
		ContentValues values = new ContentValues();
		values.put(LastMessage.UNREAD_COUNT, preCount);
		Log.i("\u672a\u8bfb", preCount+"");
		if (values.size() > 0) {
			cr.update(LastMessage.CONTENT_URI, values, LastMessage.ACCOUNT_SN + " = ? and " + LastMessage.REC_OBJECT
					+ " = ?", new String[] { accountSN, recObject });
		}
	}

	/**
	 * 清空未读记录
	 * 
	 * @param context
	 * @param recObject
	 * @return
	 */
	public static boolean clearUnreadCount(Context context, String recObject) {
		// Returns true only when a row with unread_count above 0 existed and setting it to 0
		// changed at least one row. A row already at 0 returns false without any write.
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return false;
		}

		final String accountSN = GlobalManager.getSN(context);

		String sql = "select * from " + DatabaseHelper.TABLE_LAST_MESSAGE + " where account_sn = ?" + " and "
				+ LastMessage.UNREAD_COUNT + " > 0 " + " and " + LastMessage.REC_OBJECT + " = ?";

		Cursor c = cr.query(LastMessage.CONTENT_URI, null, sql,
				new String[] { String.valueOf(accountSN), String.valueOf(recObject) }, null);
		if (c == null) {
			return false;
		} else {
			if (c.getCount() <= 0) {
				c.close();
				return false;
			}
			c.close();
			// 有结果，做清空操作
			ContentValues values = new ContentValues();
			values.put(LastMessage.UNREAD_COUNT, 0);

			if (values.size() > 0) {
				int count = cr.update(LastMessage.CONTENT_URI, values, LastMessage.ACCOUNT_SN + " = ? and "
						+ LastMessage.REC_OBJECT + " = ?", new String[] { accountSN, recObject });
				return count > 0;
			}
		}

		return false;
	}

	/**
	 * 获取未读消息总条数
	 * 
	 * @param context
	 * @return
	 */
	public static int getTotalNewMessageCount(Context context) {
		// Adds up the unread_count column of every row the cursor returns; rows holding 2 and 5
		// give 7. Returns 0 when context or resolver is null, or when there are no rows.
		if (context == null) {
			return 0;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return 0;
		}

		int totalCount = 0;

		String accountSN = GlobalManager.getSN(context)+"";

		String sql = "select " + LastMessage.UNREAD_COUNT + " from " + DatabaseHelper.TABLE_LAST_MESSAGE + " where "
				+ LastMessage.ACCOUNT_SN + " = " + "\"" + accountSN + "\"" + " and " + LastMessage.UNREAD_COUNT + " > 0";
		Cursor c = cr.query(Message.CONTENT_URI, null, sql, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (c.getPosition() < c.getCount()) {
					totalCount += c.getInt(c.getColumnIndex(LastMessage.UNREAD_COUNT));
					c.moveToNext();
				}
			}
			c.close();
		}
		return totalCount;
	}

	/**
	 * Writes msg_status 4 to the current account's row for recObject. The content column itself is
	 * not changed.
	 */
	public static void setMessageContentEmpty(Context context, String recObject) {
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return;
		}

		ContentValues values = new ContentValues();
		values.put(LastMessage.MSG_STATUS, 4);
		if (values.size() > 0) {
			final String accountSN = GlobalManager.getSN(context)+"";
			cr.update(LastMessage.CONTENT_URI, values, LastMessage.ACCOUNT_SN + " = ? and " + LastMessage.REC_OBJECT
					+ " = ?", new String[] { accountSN, recObject });
		}
	}
}
