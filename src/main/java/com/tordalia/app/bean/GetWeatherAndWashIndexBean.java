/*
 * Reply type with no fields beyond those it inherits from OFBaseBean.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetWeatherAndWashIndexBean extends OFBaseBean {
}
