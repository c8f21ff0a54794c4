/*
 * Serializable holder for one String, appl_limit, which its setter and getter store and return
 * unchanged with no checks.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class ApplyLimitKCollObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String appl_limit;//申请超限

	public String getAppl_limit() {
		return appl_limit;
	}

	public void setAppl_limit(String appl_limit) {
		this.appl_limit = appl_limit;
	}

}
