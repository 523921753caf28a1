package com.tordalia.roadlens.entity;

/**
 * Spoken alerts of the camera, each "1" on or "0" off.
 */
public class TtsVoiceBean extends CareyesSuperInfo {
	public String quickStarts_voice;
	public String quickStops_voice;
	public String quickBrake_voice;
	public String quickSwerve_voice;
	public String speechControl;
}
