/*
 * A serializable set of identifiers for a default person: a username plus user, department,
 * person-info, person and branch ids. All six are Strings with plain accessors that store whatever
 * they are given, so each reads as null until set, and none is checked against another.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class DefaultPersonKCollObject implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String username;
	private String user_id;
	private String dept_id;
	private String person_info_id;
	private String person_id;
	private String branch_id;

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getDept_id() {
		return dept_id;
	}
	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}
	public String getPerson_info_id() {
		return person_info_id;
	}
	public void setPerson_info_id(String person_info_id) {
		this.person_info_id = person_info_id;
	}
	public String getPerson_id() {
		return person_id;
	}
	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}
	public String getBranch_id() {
		return branch_id;
	}
	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}
}
