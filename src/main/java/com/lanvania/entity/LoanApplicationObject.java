/*
 * Serializable record for one employee loan entry, carrying document, applicant, budget and amount
 * fields. All sixteen fields are Strings with paired getters and setters that store and return
 * values unchanged. Nothing here validates, parses or links one field to another.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class LoanApplicationObject implements Serializable{
	
	/**
	 * 员工借款列表实体类
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as an empty string rather than null, so a fresh object reads back "" from
	 * each getter until a setter replaces it; a setter given null does store null.
	 */
	private String loan_doc_id="";//借款单据ID
	/**
	 * The type code is kept as text, so a check against the listed codes must compare strings, for
	 * example "1", not the int 1.
	 */
	private String expense_type="";//支出类型 1：差旅费用 2：会议费用
	/**
	 * Amounts here and in current_amount and loan_remain_allowed are Strings, so arithmetic needs
	 * parsing first, for example when comparing this amount with loan_remain_allowed; an unset
	 * amount is "", which does not parse as a number.
	 */
	private String reserving_amount="";//本次借款金额
	private String create_by="";//凭证制单人
	private String budget_line_num="";//费用类型 
	private String current_amount="";//累计已借金额
	private String agency_doc_num="";//出差单据号
	private String applicant_name="";//申请人名称
	private String agency_id_value="";//职务

	private String agency_id="";//申请人id
	private String budget_line_id="";//预算行id
	/**
	 * Head count held as text; the default "" is not a number, so a caller that counts people must
	 * handle the unset case.
	 */
	private String application_quantity="";//申请总人数
	private String create_date="";//凭证日期
	private String loan_remain_allowed="";//剩余可借金额

	private String applicant="";//申请人代码

	private String update_date="";//更新日期
	

	public String getLoan_doc_id() {
		return loan_doc_id;
	}
	public void setLoan_doc_id(String loan_doc_id) {
		this.loan_doc_id = loan_doc_id;
	}
	public String getExpense_type() {
		return expense_type;
	}
	public void setExpense_type(String expense_type) {
		this.expense_type = expense_type;
	}
	public String getReserving_amount() {
		return reserving_amount;
	}
	public void setReserving_amount(String reserving_amount) {
		this.reserving_amount = reserving_amount;
	}
	public String getCreate_by() {
		return create_by;
	}
	public void setCreate_by(String create_by) {
		this.create_by = create_by;
	}
	public String getBudget_line_num() {
		return budget_line_num;
	}
	public void setBudget_line_num(String budget_line_num) {
		this.budget_line_num = budget_line_num;
	}
	public String getCurrent_amount() {
		return current_amount;
	}
	public void setCurrent_amount(String current_amount) {
		this.current_amount = current_amount;
	}
	public String getAgency_doc_num() {
		return agency_doc_num;
	}
	public void setAgency_doc_num(String agency_doc_num) {
		this.agency_doc_num = agency_doc_num;
	}
	public String getApplicant_name() {
		return applicant_name;
	}
	public void setApplicant_name(String applicant_name) {
		this.applicant_name = applicant_name;
	}
	public String getAgency_id_value() {
		return agency_id_value;
	}
	public void setAgency_id_value(String agency_id_value) {
		this.agency_id_value = agency_id_value;
	}
	public String getAgency_id() {
		return agency_id;
	}
	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}
	public String getBudget_line_id() {
		return budget_line_id;
	}
	public void setBudget_line_id(String budget_line_id) {
		this.budget_line_id = budget_line_id;
	}
	public String getApplication_quantity() {
		return application_quantity;
	}
	public void setApplication_quantity(String application_quantity) {
		this.application_quantity = application_quantity;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getLoan_remain_allowed() {
		return loan_remain_allowed;
	}
	public void setLoan_remain_allowed(String loan_remain_allowed) {
		this.loan_remain_allowed = loan_remain_allowed;
	}
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
	public String getUpdate_date() {
		return update_date;
	}
	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

}
