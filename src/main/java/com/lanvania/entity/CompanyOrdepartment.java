/*
 * One department under a company. Both fields start as empty strings, so the getters return ""
 * rather than null until a setter stores something else.
 */
package com.lanvania.entity;

/**
 * 公司下的部门 (departmentList 返回的 getCompanyOrdepartmentList)
 */
public class CompanyOrdepartment {

	private String dept_id = "";// 部门id
	private String description = "";// 部门名称

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
