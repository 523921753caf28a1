package com.tordalia.app.ui.activity.box;

/** An entry of a sliding menu: its icon, its name and the screen it opens. */
public class BoxMenuItem {
	private final int drawId, name;
	private final Class<?> cls;

	public BoxMenuItem(int drawId, int name, Class<?> cls) {
		this.drawId = drawId;
		this.name = name;
		this.cls = cls;
	}

	public int getDrawId() {
		return drawId;
	}

	public int getName() {
		return name;
	}

	public Class<?> getCls() {
		return cls;
	}
}
