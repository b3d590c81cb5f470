/*
 * Read side of user storage: one matching user, or all users.
 */
package com.pelvodex;

import com.pelvodex.paymentmain.vo.UserBean;

import java.util.List;

public interface UserQueryApi {

	UserBean queryFirstUser(String selection, String[] selectionArgs);

	List<UserBean> getAllUsers();
}
