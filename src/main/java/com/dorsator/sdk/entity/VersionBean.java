/*
 * Carries an offered release: the address of its file and its version code, kept as a string, so
 * nothing here compares versions as numbers.
 */
package com.dorsator.sdk.entity;

/** a release the HUD server offers */
public class VersionBean {
    private String fileUrl;
    private String versionCode;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
