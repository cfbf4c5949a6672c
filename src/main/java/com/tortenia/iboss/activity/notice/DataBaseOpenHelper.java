/*
 * Opens a local SQLite database through SQLiteOpenHelper, sharing one helper per database name in
 * a static map. getInstance returns the cached helper unless none exists or it was made for
 * another application context; in either case it creates a new helper with the given version and
 * create statements. When the database is created or its version rises, the statements in
 * createSqls run in list order. insert, update and query pass straight through to the writable or
 * readable database.
 */
package com.tortenia.iboss.activity.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地SQLite数据库：每个应用每个库名一个实例，建库时执行调用方给的建表语句
 */
public class DataBaseOpenHelper extends SQLiteOpenHelper {
	private static final Map<String, DataBaseOpenHelper> instances = new HashMap<String, DataBaseOpenHelper>();
	private final Context context;
	private final List<String> createSqls;

	private DataBaseOpenHelper(Context context, String name, int version, List<String> createSqls) {
		super(context, name, null, version);
		this.context = context;
		this.createSqls = createSqls;
	}

	public static synchronized DataBaseOpenHelper getInstance(Context context, String name, int version, List<String> createSqls) {
		DataBaseOpenHelper helper = instances.get(name);
		// For a cached helper, the version and createSqls passed now are ignored; those of the
		// call that created it still apply.
		if (helper == null || helper.context != context.getApplicationContext()) {
			// The helper keeps the application context, not the caller's.
			helper = new DataBaseOpenHelper(context.getApplicationContext(), name, version, createSqls);
			instances.put(name, helper);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : createSqls) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only re-runs the create statements against the existing database; no table is
		// dropped or migrated here.
		onCreate(db);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		// The caller owns the returned Cursor and has to close it.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
}
