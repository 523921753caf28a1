package com.tordalia.roadlens.callback;

/**
 * Told which function of the roadlens panel was used: "1" live, "2" settings, "3" album.
 */
public interface FunctionClickCallBack {
	void functionCallBack(String type);
}
