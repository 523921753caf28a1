package com.tordalia.roadlens.entity;

import java.io.Serializable;

/**
 * Reply of the platform server: result "0" is success, resultNote the reason otherwise.
 */
public class SuperInfo implements Serializable {
	public String result;
	public String resultNote;
}
