package com.tordalia.myyAggregation.bean;

import android.graphics.Bitmap;

/**
 * One item to upload: a photo (fileType 1, bmp) or a video (fileType 2, videoPath), num its order.
 */
public class PictureBean {
	public Bitmap bmp;
	public int num;
	public int fileType;
	public String videoPath;
}
