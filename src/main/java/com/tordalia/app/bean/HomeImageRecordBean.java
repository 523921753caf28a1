/*
 * Uses FileResource directly as its detail instead of a nested Detail class.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;
import com.tordalia.roadlens.entity.FileResource;

public class HomeImageRecordBean extends OFBaseBean {
    public FileResource detail;
}
