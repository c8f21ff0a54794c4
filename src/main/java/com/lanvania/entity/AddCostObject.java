/*
 * Serializable bean for one cost line, holding an item id and name, a standard, a total and a line
 * amount, an explanatory text and an ApplicationDetailObject, each stored and returned as given.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class AddCostObject implements Serializable
{//费用申请

	private static final long serialVersionUID = 1L;
	
	private String expense_item_id;  //费用项目id
	private String expense_item;	//费用项目 
	private String expense_standard;	//费用标准
	/**
	 * total_amount and amount are plain strings, and no relation between them is computed here.
	 * Setting amount to "50" leaves total_amount unchanged.
	 */
	private String total_amount;		//总金额
	private String amount;				//金额
	private String explain;				//说明
	/**
	 * Holds a reference, not a copy, so changes made through the getter's result show up in this
	 * object too.
	 */
	private ApplicationDetailObject applicationDetail;
	
	
	public ApplicationDetailObject getApplicationDetail() {
		return applicationDetail;
	}
	public void setApplicationDetail(ApplicationDetailObject applicationDetail) {
		this.applicationDetail = applicationDetail;
	}
	public String getExpense_item_id() {
		return expense_item_id;
	}
	public void setExpense_item_id(String expense_item_id) {
		this.expense_item_id = expense_item_id;
	}
	public String getExpense_item() {
		return expense_item;
	}
	public void setExpense_item(String expense_item) {
		this.expense_item = expense_item;
	}
	public String getExpense_standard() {
		return expense_standard;
	}
	public void setExpense_standard(String expense_standard) {
		this.expense_standard = expense_standard;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
 
}
