/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.impl;

import com.jsecode.didilibrary.entity.BaseResp;

public interface CaseCancelInterface {
	void onSuccess(BaseResp resp);

	void onFailure(String msg);
}
