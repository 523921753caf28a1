package com.tordalia.app.event;

/** The user's card changed. */
public class UpdateUserCardEvent {}
