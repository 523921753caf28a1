/*
 * Posts one key/value parameter to a platform command and parses the reply as FlowBuyEntity. The
 * two-argument constructor fills in CMD_FLUX_PKG_LIST with the key objId, and the four-argument
 * one reuses the same request shape for other commands.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

/**
 * The data-plan packages on sale for a car.
 */
public class GetFlowBuyListLoader extends BaseTaskLoader<FlowBuyEntity> {
	/**
	 * Command, parameter name and value are all fixed when the loader is built.
	 */
	private final String cmd;
	private final String key;
	private final String value;

	public GetFlowBuyListLoader(Context context, String objId) {
		// For example, objId "A1" becomes a post to CMD_FLUX_PKG_LIST with params {objId=A1}.
		this(context, NetManager.CMD_FLUX_PKG_LIST, "objId", objId);
	}

	/** Another package list: cmd asked with the one param key = value. */
	public GetFlowBuyListLoader(Context context, String cmd, String key, String value) {
		super(context);
		this.cmd = cmd;
		this.key = key;
		this.value = value;
	}

	@Override
	protected FlowBuyEntity loadInBackgroundImpl(boolean refresh) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put(key, value);
		return NetManager.doPost(cmd, params, FlowBuyEntity.class);
	}

	@Override
	protected void onReleaseData(FlowBuyEntity data) {
	}
}
