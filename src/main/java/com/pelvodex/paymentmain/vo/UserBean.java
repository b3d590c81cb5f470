/*
 * Plain mutable holder for one stored user's fields, with a getter and setter for each field and
 * no checks or defaults.
 */
package com.pelvodex.paymentmain.vo;

public class UserBean {

	private String uid;
	private String name;
	/**
	 * Kept as text but must hold a whole number, because PaymentUserInfoUtil parses it with
	 * Long.parseLong to sort newest first. For example, "2000" sorts before "1000", and a
	 * non-numeric value makes the sort throw.
	 */
	private String loginTime;
	private String loginType;
	private String phone;
	private String userType;
	private String session;
	private String avator;
	/**
	 * In the manager test, a user whose user type is "auto" has this read back from the database
	 * exactly as given. For type "phone", the stored value differs from it.
	 */
	private String pass;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}
}
