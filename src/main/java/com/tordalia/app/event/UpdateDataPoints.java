package com.tordalia.app.event;

/** Asks the day statistics to report the day's points task. */
public class UpdateDataPoints {
}
