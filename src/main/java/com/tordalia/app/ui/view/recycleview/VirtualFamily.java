package com.tordalia.app.ui.view.recycleview;

/** Tells TopDecoration which rows are headers (parents) and which rows belong to them. */
public interface VirtualFamily {
	boolean isParentType(int position);

	int parentChildren(int adapterPosition);

	boolean isChildType(int position);

	int childParentPosition(int adapterPosition);
}
