/*
 * Serializable holder for a single String identifier, value_id, exposed through a plain getter and
 * setter with no checks.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class AgencyTypeKCollObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String value_id;//参数日志编号

	public String getValue_id() {
		return value_id;
	}

	public void setValue_id(String value_id) {
		this.value_id = value_id;
	}

}
