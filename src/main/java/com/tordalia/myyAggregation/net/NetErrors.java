package com.tordalia.myyAggregation.net;

/**
 * Turns the failure label of a request (an exception's simple name) into an error code.
 */
public class NetErrors {
	public static final int CONNECT = 1;
	public static final int TIMEOUT = 2;
	public static final int UNKNOWN_HOST = 3;
	public static final int OTHER = 9;

	public static int parseError(String error) {
		if ("ConnectException".equals(error)) {
			return CONNECT;
		} else if ("SocketTimeoutException".equals(error) || "ConnectTimeoutException".equals(error)) {
			return TIMEOUT;
		} else if ("UnknownHostException".equals(error)) {
			return UNKNOWN_HOST;
		}
		return OTHER;
	}
}
