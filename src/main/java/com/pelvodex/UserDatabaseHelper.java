/*
 * Creates the single SQLite table that holds the stored user fields, at schema version 1.
 */
package com.pelvodex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {

	public UserDatabaseHelper(Context context) {
		super(context, "pelvodex_user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No key column is declared, so rows keep SQLite's implicit rowid order, which the manager
		// test reads by. Every column is TEXT, including login time.
		db.execSQL("CREATE TABLE tb_user (uid TEXT, name TEXT, logintime TEXT, login_type TEXT, phone TEXT,"
				+ " user_type TEXT, session_id TEXT, avator TEXT, pass TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
