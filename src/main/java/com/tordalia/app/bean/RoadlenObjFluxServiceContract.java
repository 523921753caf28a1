/*
 * Holds flux contract figures in Details, all as strings, so callers parse them before any
 * arithmetic or comparison.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class RoadlenObjFluxServiceContract extends OFBaseBean{
	
    public Details detail;

    public static class Details {
    	public String dataOutflow;//数据使用量
        public String fluxServiceContract;//每月赠送流量
        public String maxFlux;//合同剩余总流量
        public String usedFlux;
        public String monthFluxServiceContractStartDate;//每月赠送流量合同开始时间
        public String monthFluxServiceContractEndDate;
        /**
         * Because this is a String, the <= 0 check needs a numeric parse first, and empty text
         * will not parse.
         */
        public String remainderFlux;//合同可用总流量 <= 0 提示，合同流量已经用完
        public String reallyUsedFlux;//真正使用流量
    }
}
