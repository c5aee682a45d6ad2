package com.talratec.friedrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The recipe database shipped in assets under DB_NAME, copied to the app's database folder on
 * first use. Table and column names come from the callers' string resources.
 */
public class DatabaseHelper {

	private final Context myContext;
	private final String DB_NAME, TABLE, ID, IS_FAVOURITE;
	private SQLiteDatabase myDataBase;

	public DatabaseHelper(Context context, String DB_NAME, String TABLE,
			String ID, String TITLE, String DESC, String IS_FAVOURITE) {
		this.myContext = context;
		this.DB_NAME = DB_NAME;
		this.TABLE = TABLE;
		this.ID = ID;
		this.IS_FAVOURITE = IS_FAVOURITE;
	}

	// copies the database from assets unless an earlier run already did
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME)
				.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return myDataBase.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy);
	}

	public void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
	}

	// the favourite flag of row id; callers reach it after close(), so it opens the database itself
	public int getLikeOrUnlike(int id) {
		openDataBase();
		Cursor cursor = query(TABLE, new String[] { IS_FAVOURITE }, ID + " = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
			close();
		}
	}

	public int updateFavourite(String id, String flag) {
		ContentValues values = new ContentValues();
		values.put(IS_FAVOURITE, flag);
		return myDataBase.update(TABLE, values, ID + " = ?", new String[] { id });
	}
}
