package com.dorsator.sdk.entity;

/** the device state the HUD server answers */
public class UpdateEntity {
    private long softType;

    public long getSoftType() {
        return softType;
    }

    public void setSoftType(long softType) {
        this.softType = softType;
    }
}
