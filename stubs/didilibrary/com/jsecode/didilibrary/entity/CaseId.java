/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.entity;

/** The id of a case the rescue service opened. */
public class CaseId extends BaseResp {
	private String caseId;

	public String getCaseId() {
		return caseId;
	}
}
