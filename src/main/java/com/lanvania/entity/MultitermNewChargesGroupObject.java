/*
 * Serializable holder for one group in a multi-person new claim: a nested BudgetApplicationObject
 * plus six String fields about the budget line, reserved amount and date, each with a plain getter
 * and setter.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class MultitermNewChargesGroupObject implements Serializable{
	
	/**
	 * 多人新增分组信息实体类
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Not initialized, so getBudgetApplication returns null until set, while the String fields
     * below start as ""; the setter keeps the given reference, so later changes to that object
     * show through this field.
     */
    private BudgetApplicationObject budgetApplication;//分组标题
	private String item_id = "";//组别
	private String budget_line_num = "";//预算行号
	/**
	 * Amount held as text; arithmetic on it needs parsing, and an unset value is "".
	 */
	private String reserving_amount = "";//预留金额
	private String reserving_date = "";//预留日期
	private String budget_item = "";
	private String available_description = "";//可用余额

	public BudgetApplicationObject getBudgetApplication() {
		return budgetApplication;
	}
	public void setBudgetApplication(BudgetApplicationObject budgetApplication) {
		this.budgetApplication = budgetApplication;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getBudget_line_num() {
		return budget_line_num;
	}
	public void setBudget_line_num(String budget_line_num) {
		this.budget_line_num = budget_line_num;
	}
	public String getReserving_amount() {
		return reserving_amount;
	}
	public void setReserving_amount(String reserving_amount) {
		this.reserving_amount = reserving_amount;
	}
	public String getReserving_date() {
		return reserving_date;
	}
	public void setReserving_date(String reserving_date) {
		this.reserving_date = reserving_date;
	}
	public String getBudget_item() {
		return budget_item;
	}
	public void setBudget_item(String budget_item) {
		this.budget_item = budget_item;
	}
	public String getAvailable_description() {
		return available_description;
	}
	public void setAvailable_description(String available_description) {
		this.available_description = available_description;
	}

}
