package com.tordalia.app.ui.dialog;

/** An entry of PackageSelectorDialog: it shows key or value. */
public class SelectorInfo {
	public String key;
	public String value;

	public SelectorInfo(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
