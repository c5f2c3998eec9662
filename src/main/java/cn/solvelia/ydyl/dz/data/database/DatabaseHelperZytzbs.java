/*
 * Opens a second SQLite file, zytzbs.db, which holds a question table and a table pairing tz
 * values with question ids.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens zytzbs.db at version 1. onCreate creates the two tables when no copy of the raw database
 * is there; onUpgrade only logs.
 */
public class DatabaseHelperZytzbs extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "zytzbs.db";//辩证数据库
	private static final int VERSION = 1;
	
	private Context mContext;

	public DatabaseHelperZytzbs(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a database");
		// Both statements use if not exists, so tables already present in the file are left as
		// they are.
		db.execSQL(createUserTable());
		db.execSQL(createUserTable1());
	}

	private String createUserTable() {
		StringBuffer userSQL = new StringBuffer();
		userSQL.append(" CREATE TABLE "+"if not exists" + " " + "zytzbs_question" + " ( \n");
		userSQL.append(" qid integer PRIMARY KEY,\n");
		userSQL.append(" tcmquestion varchar(400),\n");
		userSQL.append(" sstz varchar(20),\n");
		userSQL.append(" xbsx varchar(20),\n");
		userSQL.append(" selectitem varchar(1));\n");
		return userSQL.toString();
	}
	
	private String createUserTable1() {
		StringBuffer userSQL = new StringBuffer();
		userSQL.append(" CREATE TABLE "+"if not exists" + " " + "zytzbs_sstz" + " ( \n");
		userSQL.append(" tid integer PRIMARY KEY,\n");
		userSQL.append(" tz varchar(20),\n");
		// qid repeats the question table's key name, but no foreign key is declared, so ids with
		// no matching question are accepted.
		userSQL.append(" qid integer);\n");
		return userSQL.toString();
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is altered on upgrade, so raising VERSION leaves the schema and rows as they
		// were.
		System.out.println("upgrade database");
	}
}
