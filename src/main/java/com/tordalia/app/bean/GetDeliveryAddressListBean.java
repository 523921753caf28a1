/*
 * Reply bean holding one page of delivery addresses in detail.list.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/** The user's delivery addresses (mall.app.getDeliveryAddressList), one page. */
public class GetDeliveryAddressListBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public List<AddressInfo> list;
    }

    /**
     * Serializable, so a whole address can travel in an Intent extra or a Bundle.
     */
    public static class AddressInfo implements Serializable {
        public String recId;
        public String recipientsName;
        public String recipientsPhone;
        public String locationArea;
        public String detailAddress;
        /** "1" for the default address */
        public String isDefaultAddress;
    }
}
