package com.tordalia.app.event;

/** The daily sign-in state changed. */
public class UpdateSignEvent {}
