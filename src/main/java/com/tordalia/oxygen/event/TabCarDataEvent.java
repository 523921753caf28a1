package com.tordalia.oxygen.event;

/** The car data tab was chosen. */
public class TabCarDataEvent {}
