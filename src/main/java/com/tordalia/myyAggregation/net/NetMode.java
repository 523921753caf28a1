/*
 * The three ways a request can be sent: plain POST, multipart form POST, and GET.
 */
package com.tordalia.myyAggregation.net;

public enum NetMode {
	POST, POSTBYFORM, GET
}
