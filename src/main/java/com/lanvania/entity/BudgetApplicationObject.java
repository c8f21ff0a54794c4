/*
 * Holds one budget line's values as a serializable bean of fifteen String fields; unlike the
 * classes above, no field has an initializer, so each reads as null until its setter runs. Getters
 * and setters pass values through unchanged.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class BudgetApplicationObject implements Serializable{
	/**
	 * Changing this constant makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The amount fields are Strings, so comparing them as text misorders values: "900" compares
	 * greater than "1000"; parse them before any arithmetic or comparison, and expect null for any
	 * amount never set.
	 */
	private String available_amount;
	private String balance_amount;
	private String budget_element_id;
	private String budget_line_id;
	private String budget_line_num;
	private String currency;
	private String description;
	private String name;
	private String related_object_id;
	private String related_object_type;
	private String reserving_amount;
	/**
	 * The field and its accessors share the spelling reseving_date, which JavaBeans introspection
	 * turns into the property name reseving_date, so renaming it changes the name bean-based
	 * mappers use; the value is text with no date parsing.
	 */
	private String reseving_date;
	private String segment5;
	private String valids;
	private String vals;
	/**
	 * Returns null, not "", when setAvailable_amount was never called.
	 */
	public String getAvailable_amount() {
		return available_amount;
	}
	public void setAvailable_amount(String available_amount) {
		this.available_amount = available_amount;
	}
	public String getBalance_amount() {
		return balance_amount;
	}
	public void setBalance_amount(String balance_amount) {
		this.balance_amount = balance_amount;
	}
	public String getBudget_element_id() {
		return budget_element_id;
	}
	public void setBudget_element_id(String budget_element_id) {
		this.budget_element_id = budget_element_id;
	}
	public String getBudget_line_id() {
		return budget_line_id;
	}
	public void setBudget_line_id(String budget_line_id) {
		this.budget_line_id = budget_line_id;
	}
	public String getBudget_line_num() {
		return budget_line_num;
	}
	public void setBudget_line_num(String budget_line_num) {
		this.budget_line_num = budget_line_num;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRelated_object_id() {
		return related_object_id;
	}
	public void setRelated_object_id(String related_object_id) {
		this.related_object_id = related_object_id;
	}
	public String getRelated_object_type() {
		return related_object_type;
	}
	public void setRelated_object_type(String related_object_type) {
		this.related_object_type = related_object_type;
	}
	public String getReserving_amount() {
		return reserving_amount;
	}
	public void setReserving_amount(String reserving_amount) {
		this.reserving_amount = reserving_amount;
	}
	public String getReseving_date() {
		return reseving_date;
	}
	public void setReseving_date(String reseving_date) {
		this.reseving_date = reseving_date;
	}
	public String getSegment5() {
		return segment5;
	}
	public void setSegment5(String segment5) {
		this.segment5 = segment5;
	}
	public String getValids() {
		return valids;
	}
	public void setValids(String valids) {
		this.valids = valids;
	}
	public String getVals() {
		return vals;
	}
	public void setVals(String vals) {
		this.vals = vals;
	}
	
}
