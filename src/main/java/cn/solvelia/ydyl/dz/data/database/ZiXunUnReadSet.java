package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.solvelia.ydyl.dz.data.entity.CategoryListContent;
import cn.solvelia.ydyl.dz.data.entity.ZiXunUnReadPushEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;

import java.util.List;

/**
 * 咨询未读记录（zixunmessage 表）：一条咨询（id）一行，unread 为空、"0" 或 "false" 表示已读。
 * 用前 open()，用后 close()；没有 open() 时各方法自己打开并关闭数据库。
 */
public class ZiXunUnReadSet {

	private static final String TABLE = DatabaseHelper.TABLE_UNREAD_ZIXUN;
	private static final String ID = "id";
	private static final String UNREAD = "unread";
	private static final String USERSN = "usersn";
	private static final String CONSULATIONSOURCE = "consulationsource";

	private static ZiXunUnReadSet sInstance;

	private DatabaseHelper mHelper;
	private SQLiteDatabase mDatabase;

	private ZiXunUnReadSet(Context context) {
		mHelper = new DatabaseHelper(context.getApplicationContext());
	}

	public static synchronized ZiXunUnReadSet getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ZiXunUnReadSet(context);
		}
		return sInstance;
	}

	public synchronized void open() {
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = mHelper.getWritableDatabase();
		}
	}

	public synchronized void close() {
		if (mDatabase != null) {
			mHelper.close();
			mDatabase = null;
		}
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	private static boolean isUnread(String unread) {
		return unread != null && unread.length() > 0 && !"0".equals(unread) && !"false".equalsIgnoreCase(unread);
	}

	/**
	 * 推送来的未读记录：该咨询已有记录则更新，否则插入
	 */
	public synchronized void instrestOrUpdate(ZiXunUnReadPushEntity entity) {
		if (entity == null) {
			return;
		}
		boolean opened = mDatabase == null;
		open();
		try {
			ContentValues values = new ContentValues();
			values.put(ID, entity.getId());
			values.put(UNREAD, entity.getUnread());
			values.put(USERSN, entity.getUsersn());
			values.put(CONSULATIONSOURCE, entity.getConsulationsource());
			int count = mDatabase.update(TABLE, values, ID + " = ?", new String[] { str(entity.getId()) });
			if (count <= 0) {
				mDatabase.insert(TABLE, null, values);
			}
		} finally {
			if (opened) {
				close();
			}
		}
	}

	/**
	 * 未读咨询的条数
	 */
	public synchronized int selectAllUnread() {
		boolean opened = mDatabase == null;
		open();
		int count = 0;
		try {
			Cursor c = mDatabase.query(TABLE, new String[] { UNREAD }, null, null, null, null, null);
			if (c != null) {
				while (c.moveToNext()) {
					if (isUnread(c.getString(0))) {
						count++;
					}
				}
				c.close();
			}
		} finally {
			if (opened) {
				close();
			}
		}
		return count;
	}

	/**
	 * 用服务器返回的咨询列表（readstate 为 "true" 表示未读）校正本地未读记录：
	 * 未读的记为 "1"（没有则插入），其余的记为已读 "0"。
	 */
	public synchronized void CheckUnReadandUpdate(Context context, List<CategoryListContent> list,
			String consulationSource) {
		if (list == null) {
			return;
		}
		boolean opened = mDatabase == null;
		open();
		try {
			String sn = GlobalManager.getSN(context);
			for (CategoryListContent item : list) {
				if (item == null || item.getId() == null) {
					continue;
				}
				String[] args = new String[] { item.getId() };
				ContentValues values = new ContentValues();
				if ("true".equals(item.getReadstate())) {
					values.put(UNREAD, "1");
					int count = mDatabase.update(TABLE, values, ID + " = ?", args);
					if (count <= 0) {
						values.put(ID, item.getId());
						values.put(USERSN, sn);
						values.put(CONSULATIONSOURCE, consulationSource);
						mDatabase.insert(TABLE, null, values);
					}
				} else {
					values.put(UNREAD, "0");
					mDatabase.update(TABLE, values, ID + " = ?", args);
				}
			}
		} finally {
			if (opened) {
				close();
			}
		}
	}
}
