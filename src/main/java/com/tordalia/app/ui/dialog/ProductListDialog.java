package com.tordalia.app.ui.dialog;

/** A model list: its listener is told the model picked. */
public class ProductListDialog {
	public interface onItemOnclickListener {
		void onItemClick(ProductInfo info);
	}

	public static class ProductInfo {
		public String productId;
		public String productName;
		public String displacementList;
	}
}
