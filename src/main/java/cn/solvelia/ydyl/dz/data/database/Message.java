/*
 * Names the columns and the content URI of the hhmessage table, matching DatabaseHelper's
 * SQL_CREATE_MESSAGE. It mirrors LastMessage, except that it adds MSG_TYPE_new and has no
 * rec_object_pname or unread_count, which that table lacks.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.net.Uri;
import android.provider.BaseColumns;

public interface Message extends BaseColumns {
	/** ID */

	public static final String ID = "id";
	public static final String SENDER_SN = "sender_sn";
	public static final String SENDER_NAME = "sender_name";

	public static final String BATCH_NUMBER = "batch_number";
	public static final String DELETE = "isdelete";

	public static final String ACCOUNT_SN = "account_sn";
	public static final String MSG_IS_SEND = "msg_is_send";
	public static final String MSG_STATUS = "msg_status";
	public static final String MSG_TYPE = "msg_type";
	public static final String MSG_TYPE_new = "msg_type_new";
	public static final String REC_OBJECT = "rec_object";
	public static final String REC_OBJECT_NAME = "rec_object_name";
	public static final String FILE_LENGTH = "file_length";

	public static final String FILE_PATH = "file_path";
	/**
	 * 语音时长
	 */
	public static final String AUDIO_DURING = "audio_during";
	/**
	 * 文本或字符串地址类容
	 */
	public static final String CONTENT = "content";

	/**
	 * The path segment equals DatabaseHelper.TABLE_MESSAGE. CONTENT_TYPE describes a set of rows
	 * and CONTENT_ITEM_TYPE a single row.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://cn.solvelia.ydyl.dz/hhmessage");
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.xxt.hhmessage";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.xxt.hhmessage";
}
