/*
 * Serializable bean for one detail line of an application. It holds the expense period, ticket,
 * travel origin and destination, transport, quantity, standard price, amount, rider, budget line,
 * check result and expense type. All fields are Strings set and read directly, so dates, numbers
 * and codes get no checking. Ticket, origin, destination, rider and expense type each come as a
 * code plus a display name in separate fields, and each changes only when its own setter is
 * called.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class ApplicationDetailObject implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	private String appl_detail_id;					//申请行明细编号
	/**
	 * Only a String; nothing in this class ties the line to a header object or checks that the id
	 * is set.
	 */
	private String application_id ;					//申请单编号
	private String description ;							//费用描述
	/**
	 * There is no check that the start is not after the end, and the format of neither string is
	 * enforced.
	 */
	private String expense_date_from ;					//费用时间起
	private String expense_date_to ;  						//费用时间止
	private String ticket ;								//票据
	/**
	 * Name counterpart of ticket, updated only through its own setter.
	 */
	private String ticket_name ;							//票据
	/**
	 * Field and accessor names keep the spelling adress, so any rename must change getAdress_from
	 * and its callers together.
	 */
	private String adress_from ;							//出发地
	private String adress_from_name ;							//出发地
	private String adress_to ;								//到达地
	private String adress_to_name ;								//到达地
	private String transport_type ;					//交通工具
	private String transport_number ;					//交通工具编号
	/**
	 * quantity, stand_price and amount are independent strings. With quantity "2" and stand_price
	 * "150", amount stays whatever was last set rather than becoming "300".
	 */
	private String quantity ;							//数量
	private String stand_price ;							//标准价格
	private String amount ; 								//总金额
	private String ride_person ;								//乘坐人
	private String ride_person_name ;								//乘坐人
	private String application_budget_line_num ;			//申请行表编号
	private String check_result ;							//检查结果
	private String expense_budget_item ;					//费用预算内容
	/**
	 * Code for the expense type; expense_type_name below is its separately set label.
	 */
	private String expense_type ;							//费用类型
	private String expense_type_name ;							//费用类型
	private String person_num ;							//人员编号
	/**
	 * The accessors follow the alphabetical order of field names rather than declaration order,
	 * and each one only reads or writes its field.
	 */
	public String getAdress_from() {
		return adress_from;
	}
	public void setAdress_from(String adress_from) {
		this.adress_from = adress_from;
	}
	
	public String getAdress_from_name() {
		return adress_from_name;
	}
	public void setAdress_from_name(String adress_from_name) {
		this.adress_from_name = adress_from_name;
	}
	public String getAdress_to() {
		return adress_to;
	}
	public void setAdress_to(String adress_to) {
		this.adress_to = adress_to;
	}
	
	public String getAdress_to_name() {
		return adress_to_name;
	}
	public void setAdress_to_name(String adress_to_name) {
		this.adress_to_name = adress_to_name;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getAppl_detail_id() {
		return appl_detail_id;
	}
	public void setAppl_detail_id(String appl_detail_id) {
		this.appl_detail_id = appl_detail_id;
	}
	public String getApplication_budget_line_num() {
		return application_budget_line_num;
	}
	public void setApplication_budget_line_num(String application_budget_line_num) {
		this.application_budget_line_num = application_budget_line_num;
	}
	public String getApplication_id() {
		return application_id;
	}
	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}
	public String getCheck_result() {
		return check_result;
	}
	public void setCheck_result(String check_result) {
		this.check_result = check_result;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getExpense_budget_item() {
		return expense_budget_item;
	}
	public void setExpense_budget_item(String expense_budget_item) {
		this.expense_budget_item = expense_budget_item;
	}
	public String getExpense_date_from() {
		return expense_date_from;
	}
	public void setExpense_date_from(String expense_date_from) {
		this.expense_date_from = expense_date_from;
	}
	public String getExpense_date_to() {
		return expense_date_to;
	}
	public void setExpense_date_to(String expense_date_to) {
		this.expense_date_to = expense_date_to;
	}
	
	public String getExpense_type() {
		return expense_type;
	}
	public void setExpense_type(String expense_type) {
		this.expense_type = expense_type;
	}

	
	public String getExpense_type_name() {
		return expense_type_name;
	}
	public void setExpense_type_name(String expense_type_name) {
		this.expense_type_name = expense_type_name;
	}
	public String getPerson_num() {
		return person_num;
	}
	public void setPerson_num(String person_num) {
		this.person_num = person_num;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getRide_person() {
		return ride_person;
	}
	public void setRide_person(String ride_person) {
		this.ride_person = ride_person;
	}
	public String getRide_person_name() {
		return ride_person_name;
	}
	public void setRide_person_name(String ride_person_name) {
		this.ride_person_name = ride_person_name;
	}
	public String getStand_price() {
		return stand_price;
	}
	public void setStand_price(String stand_price) {
		this.stand_price = stand_price;
	}
	 
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	

	public String getTicket_name() {
		return ticket_name;
	}
	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}
	public String getTransport_number() {
		return transport_number;
	}
	public void setTransport_number(String transport_number) {
		this.transport_number = transport_number;
	}
	public String getTransport_type() {
		return transport_type;
	}
	public void setTransport_type(String transport_type) {
		this.transport_type = transport_type;
	}

}
