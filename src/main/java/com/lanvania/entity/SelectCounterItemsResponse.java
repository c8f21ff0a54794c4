/*
 * Serializable holder for one selectable item: a description, its pinyin form and a value_id, all
 * Strings defaulting to "", with plain getters and setters.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class SelectCounterItemsResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description = "";
	private String value_id = "";
	/**
	 * Nothing here derives this from description, so whoever fills the object must set both.
	 */
	private String descriptionPinyin = "";
	public String getDescriptionPinyin() {
		return descriptionPinyin;
	}
	public void setDescriptionPinyin(String descriptionPinyin) {
		this.descriptionPinyin = descriptionPinyin;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getValue_id() {
		return value_id;
	}
	public void setValue_id(String value_id) {
		this.value_id = value_id;
	}

}
