/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.impl;

import android.webkit.WebView;

/** Hands over the web view that shows a case's page. */
public interface CaseQueryInterface {
	void onSuccess(WebView webView);
}
