/*
 * One choice among a parameter's values, with description, value, value_id and a row number.
 * row_num is kept as a String, so any numeric ordering must parse it first. Like BudgetTypeObject,
 * this class is not Serializable.
 */
package com.lanvania.entity;

public class ChoiceParneterValueObject {

	private String description;
	private String row_num;
	private String value;
	private String value_id;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRow_num() {
		return row_num;
	}
	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValue_id() {
		return value_id;
	}
	public void setValue_id(String value_id) {
		this.value_id = value_id;
	}
}
