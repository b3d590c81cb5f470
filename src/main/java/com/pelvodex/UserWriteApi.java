/*
 * Write side of user storage, where each operation reports success as a boolean.
 */
package com.pelvodex;

import com.pelvodex.paymentmain.vo.UserBean;

import java.util.List;

public interface UserWriteApi {

	boolean insertUsers(List<UserBean> users);

	boolean updateUser(UserBean userBean);

	boolean deleteUser(UserBean userBean);

	boolean deleteAllUsers();
}
