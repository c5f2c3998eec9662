/*
 * Exposes two SQLite tables, hhmessage and hhlastmessage, through a ContentProvider under the
 * cn.solvelia.ydyl.dz authority. A static UriMatcher sorts incoming URIs into an item form (table
 * name plus numeric id) or a list form for each table, and every operation switches on that code.
 * Queries run the caller's selection string as raw SQL. Successful inserts notify observers of the
 * new row. Item-form deletes and updates add an _id condition taken from the URI path, and URIs
 * that match no pattern are rejected.
 */
package cn.solvelia.ydyl.dz.data.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class DataProvider extends ContentProvider {
    public static final String AUTHORITY = "cn.solvelia.ydyl.dz";

    private static final int MESSAGE_ITEM = 1;
    private static final int MESSAGE_LIST = 2;
    private static final int LAST_MESSAGE_ITEM = 3;
    private static final int LAST_MESSAGE_LIST = 4;

    /**
     * Built once when the class loads; a '#' segment matches only digits, so hhmessage/12 gives
     * MESSAGE_ITEM while hhmessage/abc matches nothing.
     */
    private static final UriMatcher mUriMatcher;
    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(AUTHORITY, "hhmessage/#", MESSAGE_ITEM);
        mUriMatcher.addURI(AUTHORITY, "hhmessage", MESSAGE_LIST);
        mUriMatcher.addURI(AUTHORITY, "hhlastmessage/#", LAST_MESSAGE_ITEM);
        mUriMatcher.addURI(AUTHORITY, "hhlastmessage", LAST_MESSAGE_LIST);
    }

    private DatabaseHelper mOpenHelper;

    /**
     * Only constructs the helper; the database itself is opened on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Stays null for URIs that match no pattern, and that null is what getType returns for
        // them.
        String type = null;
        switch (mUriMatcher.match(uri)) {
            case MESSAGE_ITEM:
                type = "vnd.android.cursor.item/vnd.xxt.hhmessage";
                break;
            case MESSAGE_LIST:
                type = "vnd.android.cursor.dir/vnd.xxt.hhmessage";
                break;
            case LAST_MESSAGE_ITEM:
                type = "vnd.android.cursor.item/vnd.xxt.hhlastmessage";
                break;
            case LAST_MESSAGE_LIST:
                type = "vnd.android.cursor.dir/vnd.xxt.hhlastmessage";
                break;

        }
        return type;
    }

    /**
     * Every recognised URI is handled the same way: selection must be a complete SQL statement,
     * run with selectionArgs as bind values. projection, sortOrder and the id in item URIs are not
     * used, so the caller's SQL alone decides which table and rows are read.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor result = null;
        switch (mUriMatcher.match(uri)) {
            case MESSAGE_ITEM: {
                result = db.rawQuery(selection, selectionArgs);
                break;
            }
            case MESSAGE_LIST: {
                result = db.rawQuery(selection, selectionArgs);
                break;
            }
            case LAST_MESSAGE_ITEM:

                result = db.rawQuery(selection, selectionArgs);
                break;
            case LAST_MESSAGE_LIST:

                result = db.rawQuery(selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return result;
    }

    /**
     * Item and list URIs of a table both insert into that table and ignore any id in the path.
     * SQLiteDatabase.insert returns -1 on failure, so only a positive row ID counts as success.
     * That ID is appended to the table's content URI, observers of that URI are notified, and the
     * URI is returned.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Uri result = null;

        switch (mUriMatcher.match(uri)) {
            case MESSAGE_ITEM:
            case MESSAGE_LIST: {
                long rowId = db.insert("hhmessage", null, values);
                if (rowId > 0) {
                    result = ContentUris.withAppendedId(Message.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(result, null);
                    return result;
                }
                break;
            }
            case LAST_MESSAGE_ITEM:
            case LAST_MESSAGE_LIST: {
                long rowId = db.insert("hhlastmessage", null, values);
                if (rowId > 0) {
                    result = ContentUris.withAppendedId(LastMessage.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(result, null);
                    return result;
                }
                break;
            }

        }

        // Reached when the insert failed or the URI matched neither table, so callers get an
        // exception rather than a null Uri.
        throw new SQLException("Failed to insert to row into " + uri);
    }

    /**
     * Item URIs such as hhmessage/5 take path segment 1, here 5, and build _id = '5'. A non-empty
     * selection like read = ? is appended as AND (read = ?), and the parentheses stop an OR inside
     * it from widening the match. List URIs pass selection straight through, so an empty selection
     * deletes every row. Returns the number of rows removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        int count = 0;
        String where = null;
        switch (mUriMatcher.match(uri)) {
            case MESSAGE_ITEM: {
                String messageId = uri.getPathSegments().get(1);
                where = "_id = '" + messageId + "'"
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                count = db.delete("hhmessage", where, selectionArgs);
                break;
            }
            case MESSAGE_LIST: {
                count = db.delete("hhmessage", selection, selectionArgs);
                break;
            }
            case LAST_MESSAGE_ITEM: {
                String name = uri.getPathSegments().get(1);
                where = "_id = '" + name + "'"
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                count = db.delete("hhlastmessage", where, selectionArgs);
                break;
            }
            case LAST_MESSAGE_LIST: {
                count = db.delete("hhlastmessage", selection, selectionArgs);
                break;
            }


            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return count;
    }

    /**
     * Uses the same URI handling as delete: item URIs limit the change to the _id from the path,
     * ANDed with any selection, while list URIs update whatever the selection matches. Returns the
     * number of rows changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        int count = 0;
        int uriType = mUriMatcher.match(uri);
        String where = null;

        switch (uriType) {
            case MESSAGE_ITEM: {
                String messageId = uri.getPathSegments().get(1);
                where = "_id = '" + messageId + "'"
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                count = db.update("hhmessage", values, where, selectionArgs);
                break;
            }
            case MESSAGE_LIST: {
                count = db.update("hhmessage", values, selection, selectionArgs);
                break;
            }
            case LAST_MESSAGE_ITEM: {
                String name = uri.getPathSegments().get(1);
                where = "_id = '" + name + "'"
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                count = db.update("hhlastmessage", values, where, selectionArgs);
                break;
            }
            case LAST_MESSAGE_LIST: {
                count = db.update("hhlastmessage", values, selection, selectionArgs);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return count;
    }

}
