package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply to saving a new car's details. */
public class RegisterBean extends OFBaseBean {
}
