/*
 * Serializable record of a saved account, mapped by the annotation-based ORM to the yy_db_account
 * table. Its fields are the account, member id, password and time, all plain strings and null
 * until set.
 */
package com.ixtelin.model;

import com.base.util.db.orm.annotation.Column;
import com.base.util.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 切换账号信息model
 */
@Table(name = "yy_db_account")
public class AccountInfo implements Serializable {
	private static final long serialVersionUID = -1677526872677748243L;
	private String account;

	@Column(column = "member_id")
	private String memberId;
	private String password;
	private String time;

	public String getAccount() {
		return account;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getPassword() {
		return password;
	}

	public String getTime() {
		return time;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
