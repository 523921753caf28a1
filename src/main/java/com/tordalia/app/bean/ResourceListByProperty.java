/*
 * Holds a list of FileResource entries in Detail, and the list has no default value.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;
import com.tordalia.roadlens.entity.FileResource;

import java.util.List;

public class ResourceListByProperty extends OFBaseBean {
    public Detail   detail;

    public static class Detail {
        public List<FileResource> list;
    }
}
