package com.tordalia.oxygen.event;

/** A task that earns points was done. */
public class UpTaskpointsEvent {}
