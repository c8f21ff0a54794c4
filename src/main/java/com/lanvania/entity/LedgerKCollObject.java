/*
 * Serializable holder for ledger details: four String fields with plain getters and setters that
 * do no checks or conversion, so every value, including the server time text, is stored exactly as
 * set.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class LedgerKCollObject implements Serializable{
	 //活页账簿信息
	private static final long serialVersionUID = 1L;
    /**
     * No field here has an initializer, so each getter returns null until its setter has been
     * called.
     */
    private String current_date_str;//服务器当前时间
    private String def_currency_code;//当前币种
    private String ledger_id;//默认主活页账簿ID
    private String def_currency_name;//当前币种名称

	public String getCurrent_date_str() {
		return current_date_str;
	}
	public void setCurrent_date_str(String current_date_str) {
		this.current_date_str = current_date_str;
	}
	public String getDef_currency_code() {
		return def_currency_code;
	}
	public void setDef_currency_code(String def_currency_code) {
		this.def_currency_code = def_currency_code;
	}
	public String getLedger_id() {
		return ledger_id;
	}
	public void setLedger_id(String ledger_id) {
		this.ledger_id = ledger_id;
	}
	public String getDef_currency_name() {
		return def_currency_name;
	}
	public void setDef_currency_name(String def_currency_name) {
		this.def_currency_name = def_currency_name;
	}
}
