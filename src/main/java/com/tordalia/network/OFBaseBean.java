package com.tordalia.network;

/**
 * The common part of every platform reply: result 0 is success, any other result is refused with
 * resultNote; list replies also carry the page count and the page number.
 */
public class OFBaseBean {
	public int result;
	public String resultNote;
	public int pages;
	public int pageNo;
}
