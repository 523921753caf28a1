/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/** Receives an answer read into T (the type argument of the subclass), or the failure's body. */
public abstract class ObjectResponseHandler<T> {
	public abstract void onSuccess(int statusCode, Header[] headers, T response);

	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	Type type() {
		return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
