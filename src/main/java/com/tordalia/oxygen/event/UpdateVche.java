package com.tordalia.oxygen.event;

/** An action bar button was pressed. */
public class UpdateVche {}
