/*
 * Performs blocking HTTP POST and GET calls through Apache HttpClient and reports each one as a
 * two-element String array. Index 0 is "0" on success or a label naming the caught exception;
 * index 1 is the response body, left null on failure. Every call builds its own client with its
 * own timeouts and shuts that client's connection manager down in finally, so no connection is
 * reused. Only POST uses the static cookieStore, which carries cookies from one post to the next.
 */
package com.tordalia.oxygen.net;

import com.tordalia.oxygen.util.Logs;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class OFHttpWork {
	public static final String Tag = "OFHttpWork";
	/**
	 * While this is empty, each post's client store replaces it after the request, so the first
	 * response that sets cookies fills it. From then on, posts install it, sending its cookies and
	 * adding new ones to this same object.
	 */
	public static BasicCookieStore cookieStore = new BasicCookieStore();
	
	/**
	 * @return 0,ok; other,error
	 */
	public static String[] postResponse(String url,String params){
		long beforetime = System.currentTimeMillis();
		String[] strings = new String[2];
		
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Allows 10 s to connect and 30 s between reads; getResponse uses 10 s for both.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Accept-Encoding", "gzip, deflate");

		httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");

		StringEntity entity = null;
		// An unknown charset ends the call before any request is sent, with this label in index 0
		// and index 1 left null.
		try {
			entity = new StringEntity(params, "UTF-8");
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			strings[0] = "UnsupportedEncodingException";
			e.printStackTrace();
			return strings;
		}
		httppost.setEntity(entity);
		
		try {
			if(!cookieStore.getCookies().isEmpty()){
				httpclient.setCookieStore(cookieStore);
			}
			// Index 0 is set only after execute returns, so on any exception it holds the catch's
			// label and index 1 stays null.
			strings[1] = httpclient.execute(httppost, new GzipResponse());
			strings[0] = "0";
			if(cookieStore.getCookies().isEmpty()){
				cookieStore=(BasicCookieStore) httpclient.getCookieStore();
			}
			Logs.w(Tag, "network time=" + (System.currentTimeMillis()-beforetime) + "ms");
		} catch (ClientProtocolException e) {
			strings[0] = "ClientProtocolException";
			Logs.d(Tag, "result=" + strings[0] + " "+e);
		} catch (IOException e) {
			e.printStackTrace();
			if(e instanceof ConnectException){
				strings[0] = "ConnectException";
				
			}else if(e instanceof ConnectTimeoutException){
				strings[0] = "ConnectTimeoutException";
			}else if(e instanceof SocketTimeoutException){
				strings[0] = "SocketTimeoutException";
			}else if(e instanceof UnknownHostException){
				strings[0] = "UnknownHostException";
			}else {
				strings[0] = "OtherIOException";
				}
			Logs.d(Tag, "result=" + strings[0] + " "+e);
		} catch (Exception e) {
			e.printStackTrace();
			strings[0] = "OtherException";
			Logs.d(Tag, "result=" + strings[0] + " "+e);
		} finally{
			// abort releases the request's connection and shutdown closes the whole client, on
			// success and failure alike.
			httppost.abort();
			httpclient.getConnectionManager().shutdown();
		}
		return strings;
	}
	
	/**
	 * Unlike postResponse, this sends no cookies or extra headers and reads the body with
	 * BasicResponseHandler. It has no catch for non-IO exceptions, so those propagate after
	 * finally runs.
	 */
	public static String[] getResponse(String url){
		String[] strings = new String[2];
		
		BasicHttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpGet httpget = new HttpGet(url);
		
		// Returns the body for status codes below 300. Other statuses throw HttpResponseException,
		// a ClientProtocolException, so a 404, for example, yields "ClientProtocolException".
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		
		
		try {
			strings[1] = httpclient.execute(httpget, responseHandler);
			strings[0] = "0";
			Logs.w(Tag, "get result=" + strings[1]);
		} catch (ClientProtocolException e) {
			strings[0] = "ClientProtocolException";
			Logs.d(Tag, "result=" + strings[0] + " "+e);
		} catch (IOException e) {
			e.printStackTrace();
			if(e instanceof ConnectException){
				strings[0] = "ConnectException";
				
			}else if(e instanceof ConnectTimeoutException){
				strings[0] = "ConnectTimeoutException";
			}else if(e instanceof SocketTimeoutException){
				strings[0] = "SocketTimeoutException";
			}else if(e instanceof UnknownHostException){
				strings[0] = "UnknownHostException";
			}else {
				strings[0] = "OtherIOException";
				}
		}finally{
			httpget.abort();
			httpclient.getConnectionManager().shutdown();
		}
		return strings;
	}
}
