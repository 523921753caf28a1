package com.tordalia.app.bean;

/** A refund reason as the refund screen lists it (name is its code, desc its text). */
public class RefundReasonBean {
	public String desc;
	public boolean isChecked;
	public String name;

	public RefundReasonBean(String desc, boolean isChecked, String name) {
		this.desc = desc;
		this.isChecked = isChecked;
		this.name = name;
	}
}
