/*
 * Carries one comma-separated category string, whose tokens use the same spellings as the
 * HomeDevice keys.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class BindedDeviceBean extends OFBaseBean {
    public Detail   detail;

    public static class Detail {
        public String catagory;//	当前VIN绑定设备的类型，以逗号分割：GID,ROADLEN,MIRROR，可能为空. 如果是全部显示，添加HUD
    }
}
