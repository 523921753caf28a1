package com.tordalia.roadlens.callback;

/**
 * Answer of a RoadLensManager request, delivered on the main thread.
 */
public interface RoadlensCmdCallBack {
	void sendSuccess(Object object);

	void sendFailture(String message);
}
