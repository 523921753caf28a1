/*
 * Enumerates four hardware kinds, each with a key, an on image, an off image, two display titles
 * and a priority from 1 to 4. bindStatus is mutable state on the enum constant itself, so a value
 * set by one caller is seen by every other user of that constant until it is set again.
 */
package com.tordalia.app.bean;

import com.apai.vmaster.R;

public enum HomeDevice{
    OBD("GID", R.drawable.hardware_obd,R.drawable.hardware_gid2, "GID", "智能盒子", 1),
    ROADLENS("ROADLEN", R.drawable.hardware_recorder,R.drawable.hardware_recorder2, "路眼", "4G行车记录仪", 2),
    BACKMIRROR("MIRROR", R.drawable.hardware_mirror,R.drawable.hardware_mirror2, "路眼", "后视镜记录仪", 3),
    /**
     * BACKMIRROR reuses the ROADLENS title, so telling the two apart needs key, not title.
     */
    HUD("HUD", R.drawable.hardware_hud,R.drawable.hardware_hud2, "HUD", "抬头显示器", 4);

    public String key;
    public int resId;
    public int offRes;
    public String title;
    public String subTitle;
    public int priority;
    public int bindStatus = 0;

    HomeDevice(String key, int res, int offRes, String title, String subTitle, int priority) {
        this.key = key;
        this.resId = res;
        this.offRes = offRes;
        this.title = title;
        this.subTitle = subTitle;
        this.priority = priority;
    }
    
    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }
    
    public int getBindStatus() {
        return bindStatus;
    }
}
