package com.tordalia.app.event;

/** Asks the week statistics to report the week's points task. */
public class UpdateWeekPoints {
}
