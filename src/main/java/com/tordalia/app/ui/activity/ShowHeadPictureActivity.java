/*
 * Shows one picture from the url passed in the intent extra imageurl, loaded through the shared
 * image loader with a fade-in.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ShowHeadPictureActivity extends BaseActivtiy{
	private ImageView image;
	private DisplayImageOptions options;
	//载入图片imageurl是外面传进来的图片url
	String imageurl="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_picture);
		setTitles(R.string.head_picture);
		if(getIntent()!=null){

			// If the extra is absent this becomes null, and the loader then shows the default head
			// picture set by showImageForEmptyUri.
			imageurl = getIntent().getStringExtra("imageurl");
		}

		initView();

	}
	private void initView(){
		image=(ImageView) findViewById(com.tordalia.vhr.R.id.image);
		//cacheOnDisc()-缓存设备中 imageScaleType重设图片大小

		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.cxz_chat_userimg_d)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		// The image is decoded as RGB_565 and subsampled by a power of two to save memory, then
		// fades in over 300 ms.
		imageLoader.displayImage(imageurl,image,options);
	}
	/**
	 * This field is static, so it is set when the class loads, before initView uses it.
	 */
	protected static ImageLoader imageLoader = ImageLoader.getInstance();

}
