package com.tordalia.app.ui.dialog;

/** A style list: its listener is told the style picked. */
public class VehicleStyleNewListDialog {
	public interface onItemOnclickListener {
		void onItemClick(ProductInfo info);
	}

	public static class ProductInfo {
		public String styleId;
		public String styleName;
		public String displacement;
		public String transmissionType;
	}
}
