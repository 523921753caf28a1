package com.tordalia.roadlens.entity;

/**
 * The map icons the platform offers.
 */
public class MapIcon {
}
