/*
 * Runs UserDataManager against a Robolectric database, checking how it saves, reads, finds,
 * updates and deletes users. It builds two users with login times 1000 and 2000 and inspects raw
 * rows to see which columns hold cipher text. Every field of each returned user is compared so
 * that any single field that fails to decrypt shows up.
 */
package com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.pelvodex.paymentmain.vo.UserBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {

	private UserDataManager manager;
	/**
	 * JUnit builds a new test instance for each test method, so the change to older in
	 * updateChangesKnownUserOnly does not leak into the other tests.
	 */
	private final UserBean older = user("u1", "Ann", "1000", "phone", "secret");
	private final UserBean newer = user("u2", "Bob", "2000", "auto", "token");

	/**
	 * The login type is always "sms", and phone, session and avatar are derived from the uid. For
	 * example, "u1" gives "555-u1", "s-u1" and "a-u1", so every row differs in every column.
	 */
	private static UserBean user(String uid, String name, String loginTime, String userType, String pass) {
		UserBean bean = new UserBean();
		bean.setUid(uid);
		bean.setName(name);
		bean.setLoginTime(loginTime);
		bean.setLoginType("sms");
		bean.setPhone("555-" + uid);
		bean.setUserType(userType);
		bean.setSession("s-" + uid);
		bean.setAvator("a-" + uid);
		bean.setPass(pass);
		return bean;
	}

	/**
	 * Comparing the nine fields as two lists makes one failed assertion show every field at once.
	 */
	private static void assertSameUser(UserBean expected, UserBean actual) {
		assertEquals(Arrays.asList(expected.getUid(), expected.getName(), expected.getLoginTime(),
				expected.getLoginType(), expected.getPhone(), expected.getUserType(), expected.getSession(),
				expected.getAvator(), expected.getPass()),
				Arrays.asList(actual.getUid(), actual.getName(), actual.getLoginTime(), actual.getLoginType(),
				actual.getPhone(), actual.getUserType(), actual.getSession(), actual.getAvator(), actual.getPass()));
	}

	@Before
	public void setUp() {
		manager = new UserDataManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void saveStoresCipherTextButAutoPasswords() {
		// An empty list is reported as a failed insert.
		assertFalse(manager.insertUsers(new ArrayList<UserBean>()));
		assertTrue(manager.insertUsers(Arrays.asList(older, newer)));
		// Reads the raw columns through the manager's package-visible helper, ordered by rowid, so
		// the first row is older and the second is newer.
		Cursor cursor = manager.dbHelper.getReadableDatabase()
				.query("tb_user", new String[] {"name", "pass"}, null, null, null, null, "rowid");
		cursor.moveToFirst();
		assertNotEquals("Ann", cursor.getString(0));
		// The name column holds cipher text that StringCipher.decrypt turns back into the original
		// name.
		assertEquals("Ann", StringCipher.decrypt(cursor.getString(0)));
		assertNotEquals("secret", cursor.getString(1));
		cursor.moveToNext();
		// The second row belongs to newer, whose user type "auto" leaves the password stored as
		// plain text.
		assertEquals("token", cursor.getString(1));
		cursor.close();
	}

	@Test
	public void failedSaveLeavesNoOpenTransaction() {
		// The second user has a null user type, which makes the whole batch fail.
		assertFalse(manager.insertUsers(Arrays.asList(older, user("u3", "Cy", "3000", null, "x"))));
		assertTrue(manager.insertUsers(Arrays.asList(newer)));
		List<UserBean> users = manager.getAllUsers();
		// Only newer is found, so the row for older from the failed batch was not kept either.
		assertEquals(1, users.size());
		assertSameUser(newer, users.get(0));
	}

	@Test
	public void listReturnsDecryptedUsersNewestFirst() {
		// An empty table yields null rather than an empty list.
		assertNull(manager.getAllUsers());
		manager.insertUsers(Arrays.asList(older, newer));
		List<UserBean> users = manager.getAllUsers();
		assertEquals(2, users.size());
		assertSameUser(newer, users.get(0));
		assertSameUser(older, users.get(1));
	}

	@Test
	public void findUserByEncryptedUid() {
		manager.insertUsers(Arrays.asList(older, newer));
		// Columns hold cipher text, so the argument is encrypted first. This matches because the
		// same plain text always encrypts to the same value.
		assertSameUser(older, manager.queryFirstUser("uid=?", new String[] {StringCipher.encrypt("u1")}));
		// A null selection gives null even though rows exist.
		assertNull(manager.queryFirstUser(null, null));
	}

	@Test
	public void updateChangesKnownUserOnly() {
		manager.insertUsers(Arrays.asList(older));
		older.setName("Anna");
		// The stored row is found by the unchanged uid, and the reread copy shows the new name
		// "Anna".
		assertTrue(manager.updateUser(older));
		assertSameUser(older, manager.getAllUsers().get(0));
		// A user whose uid was never inserted is reported as not updated.
		assertFalse(manager.updateUser(user("u9", "Nobody", "1", "phone", "x")));
	}

	@Test
	public void deleteOneOrAllUsers() {
		manager.insertUsers(Arrays.asList(older, newer));
		assertTrue(manager.deleteUser(older));
		// A null user is reported as a failed delete rather than throwing.
		assertFalse(manager.deleteUser(null));
		List<UserBean> users = manager.getAllUsers();
		assertEquals(1, users.size());
		assertSameUser(newer, users.get(0));
		assertTrue(manager.deleteAllUsers());
		// After all users are deleted, the list is null again, as it is for a new table.
		assertNull(manager.getAllUsers());
	}
}
