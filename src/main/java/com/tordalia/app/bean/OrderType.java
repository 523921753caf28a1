package com.tordalia.app.bean;

/** One order tile: its icon, its name and a count text. */
public class OrderType {
	public int icon;
	public int name;
	public String count;

	public OrderType(int icon, int name, String count) {
		this.icon = icon;
		this.name = name;
		this.count = count;
	}
}
