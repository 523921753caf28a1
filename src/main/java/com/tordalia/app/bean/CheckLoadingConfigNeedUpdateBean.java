package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * The reply telling whether the splash-ad config changed since the stored pushTime.
 */
public class CheckLoadingConfigNeedUpdateBean extends OFBaseBean {
}
