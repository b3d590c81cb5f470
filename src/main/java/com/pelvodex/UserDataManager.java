/*
 * Stores user records in the tb_user table of a SQLite database opened through UserDatabaseHelper.
 * Each column is passed through StringCipher.encrypt on write in toContentValues and through
 * decrypt on read in cursorToUsers, except the pass column of users whose type is "auto", which is
 * kept as given. Lookups by uid encrypt the uid before matching, so a row is found only when
 * encrypt returns the same text for the same uid. Each operation opens its own database handle,
 * closes it before returning, logs and swallows exceptions, and reports failure as null or false.
 */
package com.pelvodex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvodex.paymentmain.util.PaymentLog;
import com.pelvodex.paymentmain.util.PaymentUserInfoUtil;
import com.pelvodex.paymentmain.vo.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserDataManager implements UserQueryApi,UserWriteApi {
    
    /**
     * Shared by all operations; each call asks it for a readable or writable database.
     */
    public UserDatabaseHelper dbHelper = null;

    /**
     * Static, so constructing a new instance replaces the context seen by every instance.
     */
    public static Context context;
    
    public UserDataManager(Context c) {
        context = c;
        dbHelper = new UserDatabaseHelper(context);
    }

	@Override
	public UserBean queryFirstUser(String selection,String[] selectionArgs) {
		try {
			if (selection != null) {
				List<UserBean> tmpList =queryUsers(null ,selection, selectionArgs, null, null, null);
				if (tmpList != null && tmpList.size() > 0) {
					return tmpList.get(0);
				}
			}
			return null;
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			return null;
		}
	}
    
    /**
     * Moves from the first row, builds one bean per row with every column decrypted, and closes
     * the cursor in all cases; an empty cursor yields null, not an empty list.
     */
    public final List<UserBean> cursorToUsers(Cursor cursor) {
        int number = cursor.getCount();
        List<UserBean> allUsersList = null;
        try {
	        if(cursor != null && number > 0) {
	        	allUsersList = new ArrayList<UserBean>();
	        	cursor.moveToFirst();
		        for (int i = 0; i < number; i++) {
		        	UserBean bean = new UserBean();
					bean.setUid(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("uid"))));
					bean.setName(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("name"))));
					bean.setLoginTime(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("logintime"))));
					bean.setLoginType(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("login_type"))));
					bean.setPhone(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("phone"))));
					bean.setUserType(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("user_type"))));
					bean.setSession(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("session_id"))));
					bean.setAvator(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("avator"))));

					// passwords of "auto" users are stored as they are
					if (bean.getUserType().equals("auto")) {
						bean.setPass(cursor.getString(cursor.getColumnIndex("pass")));
					}else{
						bean.setPass(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("pass"))));
					}
					allUsersList.add(bean);
		            cursor.moveToNext();
		        }
	        }
        } finally {
        	cursor.close();
        }
		return allUsersList;
    }
    
    /**
     * Yields the decoded rows; null when nothing matches or the database cannot be opened, and an
     * empty list when the query itself throws after the list was created.
     */
    public final List<UserBean> queryUsers(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
    	SQLiteDatabase db = null;
    	List<UserBean> allUsersList = null;
    	try {
			db = dbHelper.getReadableDatabase();
			allUsersList=new ArrayList<UserBean>();
			Cursor cursor= db.query("tb_user", projection, selection, selectionArgs, groupBy, having, orderBy);
			allUsersList=cursorToUsers(cursor);
			db.close();
			return allUsersList;
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			if (db != null) db.close();
		}
    	return allUsersList;
    }

	@Override
	public boolean deleteAllUsers() {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			int index = db.delete("tb_user", null, null);
			// A null where clause deletes every row and returns the count, so any completed call
			// returns true, even on an empty table.
			flag =  index >= 0;
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			if (db != null) db.close();
		}
		return flag;
	}

	@Override
	public boolean updateUser(UserBean userBean) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			String where = "uid=?";
			String uid = StringCipher.encrypt(userBean.getUid());
			String[] whereValue = { uid };
			// toContentValues supplies every column, including uid, so the matched row is fully
			// overwritten; true only when at least one row had the same encrypted uid.
			int index = db.update("tb_user",toContentValues(userBean) , where, whereValue);
			flag =  index > 0;
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			if (db != null) db.close();
		}
		return flag;
	}

	@Override
	public boolean insertUsers(List<UserBean> users) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();

			int nUserCnt = users.size();
			if (users != null && nUserCnt > 0) {
				// One transaction wraps all inserts, and it is marked successful even when some
				// insert returns -1, so rows that did insert are committed and only the return
				// value reports the failure: with three users and the second failing, two rows are
				// kept and false is returned.
				db.beginTransaction();
				int index = -1;
				boolean allInserted = true;
				for (int i = 0; i < nUserCnt; i++) {
					ContentValues args = toContentValues(users.get(i));
				    // inserts a record
					index = (int) db.insert("tb_user", null, args);
					allInserted &= index != -1;
				}
				// ends the transaction
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
				return allInserted;
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			// Ending without marking success rolls back the inserts made so far.
			if (db != null && db.inTransaction()) db.endTransaction();
			if (db != null) db.close();
		}
		// Also reached for an empty list, so inserting nothing returns false.
		return false;
	}

	@Override
	public List<UserBean> getAllUsers() {
		SQLiteDatabase db = null;
		List<UserBean> allUsers = null;
		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("tb_user", null, null, null, null, null, null);
			allUsers = cursorToUsers(cursor);
			if(allUsers != null) {
				// Runs the decoded list through PaymentUserInfoUtil.filterUserLoginTime; skipped
				// for an empty table, which returns null.
				PaymentUserInfoUtil.filterUserLoginTime(allUsers);
			}
			db.close();
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			if (db != null) {
				db.close();
			}
			// Any failure, including one inside the filter step, returns null, the same result as
			// an empty table.
			allUsers = null;
		}
		return allUsers;
	}

	@Override
	public boolean deleteUser(UserBean userBean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			
    		// A null bean deletes nothing and returns false.
    		if (userBean != null) {
    			String where = "uid=?";
    			String uid = StringCipher.encrypt(userBean.getUid());
    			String[] whereValue = { uid };
    			int index = db.delete("tb_user", where, whereValue);
    			boolean flag =  index > 0;
    			db.close();
    			return flag;
    		}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageMyMemoryDatabaseImpl", e);
			if (db != null) db.close();
		}
		return false;
	}
	
	public final ContentValues toContentValues(UserBean bean) {
		ContentValues values = new ContentValues();
		// getUserType must not be null, since equals is called on it; "auto" passwords are stored
		// as given, matching the read path in cursorToUsers.
		if (bean.getUserType().equals("auto")) {
			values.put("pass",bean.getPass());
		}else{
			values.put("pass",StringCipher.encrypt(bean.getPass()));
		}

		values.put("uid",StringCipher.encrypt(bean.getUid()));
		values.put("avator",StringCipher.encrypt(bean.getAvator()));
		values.put("login_type",StringCipher.encrypt(bean.getLoginType()));
		values.put("logintime",StringCipher.encrypt(bean.getLoginTime()));
		values.put("name",StringCipher.encrypt(bean.getName()));
		values.put("phone",StringCipher.encrypt(bean.getPhone()));
		values.put("session_id",StringCipher.encrypt(bean.getSession()));
		values.put("user_type",StringCipher.encrypt(bean.getUserType()));
		return values;
	}
}
