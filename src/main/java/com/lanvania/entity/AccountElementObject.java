/*
 * A serializable holder for one account element's settings: defaults, description, display, name,
 * parameter data, an index and ifExistClassCode. Every member is a plain getter or setter with no
 * checks or conversions. Each String therefore reads as null until it is set, and index reads as
 * 0.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class AccountElementObject implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the stream class identifier stable. Adding a field still lets
	 * older serialized instances load, with the new field left at its default, while changing a
	 * field's type makes such loads fail.
	 */
	private static final long serialVersionUID = 1L;

	private String default_description;
	private String default_value;
	private String default_value_id;
	private String description;
	private String display;
	private String name;
	private String parameter_description;
	private String parameter_id;
	private String parameter_name;
	/**
	 * This is the only primitive field, so unlike the Strings it can never be null.
	 */
	private int index;
	private String ifExistClassCode;

	public String getDefault_description() {
		return default_description;
	}
	public void setDefault_description(String default_description) {
		this.default_description = default_description;
	}
	public String getDefault_value() {
		return default_value;
	}
	public void setDefault_value(String default_value) {
		this.default_value = default_value;
	}
	public String getDefault_value_id() {
		return default_value_id;
	}
	public void setDefault_value_id(String default_value_id) {
		this.default_value_id = default_value_id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDisplay() {
		return display;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParameter_description() {
		return parameter_description;
	}
	public void setParameter_description(String parameter_description) {
		this.parameter_description = parameter_description;
	}
	public String getParameter_id() {
		return parameter_id;
	}
	public void setParameter_id(String parameter_id) {
		this.parameter_id = parameter_id;
	}
	public String getParameter_name() {
		return parameter_name;
	}
	public void setParameter_name(String parameter_name) {
		this.parameter_name = parameter_name;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getIfExistClassCode() {
		return ifExistClassCode;
	}
	public void setIfExistClassCode(String ifExistClassCode) {
		this.ifExistClassCode = ifExistClassCode;
	}
}
