package com.tordalia.app.event;

/** The day statistics changed. */
public class UpdateDataPoints {}
