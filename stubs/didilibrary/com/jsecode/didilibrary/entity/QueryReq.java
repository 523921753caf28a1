/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.entity;

/** A request about one case, named by its case id. */
public class QueryReq extends AppReq {
	private String caseId;

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
}
