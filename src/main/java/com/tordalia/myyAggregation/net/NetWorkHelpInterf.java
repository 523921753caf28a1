/*
 * Implemented by a NetWorkHelp owner to receive request outcomes and, through InterruptNet, the
 * thread name of a request cancelled from the progress HUD.
 */
package com.tordalia.myyAggregation.net;

import com.tordalia.network.OFNetMessage;

public interface NetWorkHelpInterf {

	public void uiSuccess(OFNetMessage message); // 网络响应 数据校验通过

	public void uiError(OFNetMessage message); // 网络响应 数据校验失败

	public void uiFailure(OFNetMessage message); // 网络访问失败

	public void uiFinish(OFNetMessage message);
	
	public void InterruptNet(String thread);
}
