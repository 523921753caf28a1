/*
 * Loader that posts objId to the roadlenObjFluxServiceContract request through NetManager.doPost
 * and returns the reply parsed as FluxServiceContractEntity; onReleaseData has nothing to free.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.FluxServiceContractEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import xcoding.commons.ui.BaseTaskLoader;

public class GetFluxServiceContractLoader extends BaseTaskLoader<FluxServiceContractEntity> {
    public String objid;

    public GetFluxServiceContractLoader(Context context, String objid) {
        super(context);
        this.objid = objid;
    }

    @Override
    protected FluxServiceContractEntity loadInBackgroundImpl(boolean arg0) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objId", objid);
        return NetManager.doPost("roadlenObjFluxServiceContract", params, FluxServiceContractEntity.class);
    }

    @Override
    protected void onReleaseData(FluxServiceContractEntity arg0) {

    }
}
