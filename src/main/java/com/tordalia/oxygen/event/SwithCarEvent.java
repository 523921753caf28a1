package com.tordalia.oxygen.event;

/** The car shown was switched. */
public class SwithCarEvent {}
