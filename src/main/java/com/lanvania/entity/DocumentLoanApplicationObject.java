/*
 * Holds ids and numbers for agency, claim and loan documents, plus an application quantity, as
 * String properties with plain getters and setters. Every field starts as an empty string, and no
 * method checks that the ids and numbers match each other.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 单据借款申请  实体类
 */
public class DocumentLoanApplicationObject implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String agency_id="";
	private String agency_doc_num="";
	/**
	 * The quantity is text that is never parsed here, so "" and "0" are distinct stored values.
	 */
	private String application_quantity="";
	private String claim_agency_id="";
	private String claim_doc_num="";
	private String loan_doc_id="";
	private String loan_doc_num="";
	
	public String getAgency_id() {
		return agency_id;
	}
	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}
	public String getAgency_doc_num() {
		return agency_doc_num;
	}
	public void setAgency_doc_num(String agency_doc_num) {
		this.agency_doc_num = agency_doc_num;
	}
	public String getApplication_quantity() {
		return application_quantity;
	}
	public void setApplication_quantity(String application_quantity) {
		this.application_quantity = application_quantity;
	}
	public String getClaim_agency_id() {
		return claim_agency_id;
	}
	public void setClaim_agency_id(String claim_agency_id) {
		this.claim_agency_id = claim_agency_id;
	}
	public String getClaim_doc_num() {
		return claim_doc_num;
	}
	public void setClaim_doc_num(String claim_doc_num) {
		this.claim_doc_num = claim_doc_num;
	}
	public String getLoan_doc_id() {
		return loan_doc_id;
	}
	public void setLoan_doc_id(String loan_doc_id) {
		this.loan_doc_id = loan_doc_id;
	}
	public String getLoan_doc_num() {
		return loan_doc_num;
	}
	public void setLoan_doc_num(String loan_doc_num) {
		this.loan_doc_num = loan_doc_num;
	}
	
	

}
