/*
 * Response holder for index-map data: detail carries the vehicle, grid, hit-event, resource and
 * phone-event lists that the MyMarker beans are parsed into, all marked @Expose.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;
import com.google.gson.annotations.Expose;

import java.util.List;

public class RoadlenIndexMapResourceListBean extends OFBaseBean {


    @Expose
    public Detail detail;

    public static class Detail{

        @Expose
        public List<Vehicle> vehicleList;

        @Expose
        public List<Grid> gridList;
        @Expose
        public List<HitEvent> hitEventList;
        @Expose
        public List<Resource> resourceList;
        @Expose
        public List<UserMobileTakealookEvent> userMobileTakealookEventList;


    }
}
