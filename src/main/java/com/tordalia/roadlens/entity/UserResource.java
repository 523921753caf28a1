package com.tordalia.roadlens.entity;

/**
 * What the user has left to spend: the glance count.
 */
public class UserResource {
	public String takealookCount;
}
