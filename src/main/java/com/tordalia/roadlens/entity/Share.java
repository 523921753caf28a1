/*
 * Link the platform returns for sharing one camera file.
 */
package com.tordalia.roadlens.entity;

public class Share {
	public String url;
}
