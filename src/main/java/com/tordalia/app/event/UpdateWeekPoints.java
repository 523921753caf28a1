package com.tordalia.app.event;

/** The week statistics changed. */
public class UpdateWeekPoints {}
