/*
 * Keeps print records in one SQLite table, reached through a single shared helper. add inserts a
 * path and a day, then writes the new row id back into the bean. getCollectList reads every row
 * back as beans, newest first. del removes a row by that id, so a bean must have been stored by
 * add or read by getCollectList before deleting it can hit a row.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;

import flc.ast.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.bean.SelBean;

/**
 * The print records, kept in a SQLite table.
 */
public class RecordDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "record";
    /**
     * Created on the first getInstance call and then kept for as long as the process lives.
     */
    private static RecordDbHelper sInstance;

    private RecordDbHelper() {
        // Takes the application context from the utility library, so that library must be set up
        // first, as App.onCreate does. The schema version is 1.
        super(Utils.getApp(), "record.db", null, 1);
    }

    /**
     * synchronized so that two threads calling this at the same time cannot each build a helper.
     */
    public static synchronized RecordDbHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RecordDbHelper();
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes each new _id larger than every earlier one, and the "_id DESC" order
        // in getCollectList relies on that.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL, time TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(RecordBean bean) {
        ContentValues values = new ContentValues();
        values.put("path", bean.getPath());
        values.put("time", bean.getTime());
        // insert returns the new row id, or -1 on failure, and the bean takes that value in either
        // case.
        bean.setId(getWritableDatabase().insert(TABLE, null, values));
    }

    /** @return the records, newest first */
    public List<RecordBean> getCollectList() {
        List<RecordBean> list = new ArrayList<>();
        // The cursor is closed even if reading a row throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "path", "time"},
                null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection above: 0 is _id, 1 is path, 2 is time.
                RecordBean bean = new RecordBean(cursor.getString(1), cursor.getString(2));
                bean.setId(cursor.getLong(0));
                list.add(bean);
            }
        }
        return list;
    }

    /** Removes a record; the list screens hand it on as a SelBean. */
    public void del(SelBean bean) {
        // The bean must be a RecordBean, or the cast throws ClassCastException. Id 0, a bean never
        // stored, matches no row.
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(((RecordBean) bean).getId())});
    }
}
