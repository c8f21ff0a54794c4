/*
 * A serializable record of one branch, with description, value and value_id Strings. The accessors
 * neither validate nor convert, and each field reads as null until its setter runs.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class BranchesObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private String value;
	private String value_id;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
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
