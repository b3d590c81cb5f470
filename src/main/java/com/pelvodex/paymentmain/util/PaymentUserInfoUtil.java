package com.pelvodex.paymentmain.util;

import com.pelvodex.paymentmain.vo.UserBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaymentUserInfoUtil {

	// orders the users in place by login time (milliseconds since 1970), newest first
	public static void filterUserLoginTime(List<UserBean> users) {
		Collections.sort(users, new Comparator<UserBean>() {
			@Override
			public int compare(UserBean a, UserBean b) {
				return Long.compare(Long.parseLong(b.getLoginTime()), Long.parseLong(a.getLoginTime()));
			}
		});
	}
}
