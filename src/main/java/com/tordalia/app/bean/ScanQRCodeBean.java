package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * What a scanned code stands for: QRCodeType "1" is a device, whose attrs give its account.
 */
public class ScanQRCodeBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String QRCodeType;
		public Attrs attrs;
	}

	public static class Attrs {
		public String status;
		public String userName;
		public String password;
		public int isFirstLogin;
		public String plateNo;
	}
}
