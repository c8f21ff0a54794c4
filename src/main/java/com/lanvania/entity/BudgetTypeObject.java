/*
 * Holds one budget type option: deduction_flag, description, parameter_id, value and value_id, all
 * kept as raw Strings behind pass-through accessors.
 */
package com.lanvania.entity;

/**
 * Unlike most entity classes here, this one does not implement Serializable, so it cannot be
 * written with Java serialization.
 */
public class BudgetTypeObject {

	private String deduction_flag;
	private String description;
	private String parameter_id;
	private String value;
	private String value_id;

	public String getDeduction_flag() {
		return deduction_flag;
	}
	public void setDeduction_flag(String deduction_flag) {
		this.deduction_flag = deduction_flag;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getParameter_id() {
		return parameter_id;
	}
	public void setParameter_id(String parameter_id) {
		this.parameter_id = parameter_id;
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
