package com.tordalia.app.ui.dialog;

import com.tordalia.app.bean.BrandBean;

/** A brand list: its listener is told the brand picked. */
public class BrandlistDialog {
	public interface onItemOnclickListener {
		void onItemClick(BrandBean.BrandInfo info);
	}
}
