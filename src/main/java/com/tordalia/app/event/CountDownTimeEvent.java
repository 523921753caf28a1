package com.tordalia.app.event;

/** A countdown tick. */
public class CountDownTimeEvent {}
