/*
 * A serializable pair of names, cnname and enname, for one approval mode; both are plain Strings
 * that stay null until set.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class ApprovalModesObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cnname;
	private String enname;

	public String getCnname() {
		return cnname;
	}
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}
	public String getEnname() {
		return enname;
	}
	public void setEnname(String enname) {
		this.enname = enname;
	}
}
