/*
 * A serializable address-book entry for one employee. Every field starts as an empty string, so a
 * getter returns "" rather than null unless null is stored explicitly. department, telephone,
 * user_id, username and descriptionPinyin have both a getter and a setter; the other fields have
 * setters only.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 通讯录员工信息（employeeList 接口返回的一条）
 */
public class EmployeeInformation implements Serializable {
	/**
	 * A fixed version id keeps older serialized entries loadable after fields are added. Such new
	 * fields then come back as null rather than "", because deserialization does not run field
	 * initialisers.
	 */
	private static final long serialVersionUID = 1L;
	/** 分公司id */
	private String branch_id = "";
	/** 部门名称 */
	private String department = "";
	/** 部门id */
	private String dept_id = "";
	/** 描述 */
	private String description = "";
	/** 邮箱 */
	private String email = "";
	/** 全名 */
	private String full_name = "";
	private String person_id = "";
	/** 职位 */
	private String post = "";
	/** 电话 */
	private String telephone = "";
	private String user_id = "";
	/** 姓名，未选择时为空串 */
	private String username = "";
	/** 姓名拼音首字母 */
	private String descriptionPinyin = "";

	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDescriptionPinyin() {
		return descriptionPinyin;
	}

	public void setDescriptionPinyin(String descriptionPinyin) {
		this.descriptionPinyin = descriptionPinyin;
	}
}
