package com.tordalia.network;

/**
 * One request and its outcome as it travels from the worker thread to the screen: the thread
 * name the screen posted under, the bean class asked for and the parsed bean, or the raw text and
 * its ResultJson when no bean class was given, and the error text of a failure.
 */
public class OFNetMessage {
	public String threadName;
	public Class<?> beanType;
	public Object object;
	public OFBaseBean responsebean;
	public String results;
	public ResultJson rjson;
	public String errors;
}
