/*
 * Decodes the picture, cuts the largest centred region with the clip aspect ratio and shows it.
 * The done button writes that crop to a JPEG in the cache directory. In upload mode a background
 * thread sends the file to the upload URL and reads fileUrl from the reply. Back on the UI thread
 * it posts saveOrUpdateUserBackgroundImg with the URL as the message object, and uiSuccess hands
 * that URL back to the caller.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.client.file.OFFileUpHttpHelp;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at extra "path" to Constants.clipViewWeight:clipViewHeight around its centre.
 * With extra "flag" 1 the crop is uploaded and saved as the user's background (result 2000 with
 * "fileUrl"); otherwise its file comes back (result 10000 with "path").
 */
public class ClipPictureActivity extends BaseActivtiy {
	private Bitmap clipped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);
		setTitles(R.string.clip_picture);
		Bitmap src = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		// decodeFile gives null for a missing or undecodable file, and the screen closes before
		// any crop is attempted.
		if (src == null) {
			showToast(getString(R.string.updata_picture_fail));
			finish();
			return;
		}
		// The width is the whole picture unless that would need more height than there is. With a
		// ratio of, say, 4:3, a 1000x600 picture gives min(1000, 600*4/3=800)=800, then
		// h=800*3/4=600.
		int w = Math.min(src.getWidth(), src.getHeight() * Constants.clipViewWeight / Constants.clipViewHeight);
		int h = w * Constants.clipViewHeight / Constants.clipViewWeight;
		// The offsets centre the crop, and integer division rounds them down. For the 800x600 crop
		// of a 1000x600 picture they are (1000-800)/2=100 and 0.
		clipped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
		((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(clipped);
		findViewById(R.id.btn_clip_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
	}

	private void done() {
		// A timestamped file name keeps an earlier crop from being overwritten by a later one.
		final File f = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream os = new FileOutputStream(f)) {
			// A false result from compress is turned into an exception so it takes the same
			// cleanup path: the partial file is deleted and the user is told.
			if (!clipped.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
				throw new IOException("compress failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
			f.delete();
			showToast(getString(R.string.updata_picture_fail));
			return;
		}
		// Any flag other than 1, including a missing one (which reads as 0), returns the local
		// file path with result code 10000 and skips the upload.
		if (getIntent().getIntExtra("flag", 0) != 1) {
			setResult(10000, new Intent().putExtra("path", f.getPath()));
			finish();
			return;
		}
		showProgressHUD("", "saveOrUpdateUserBackgroundImg");
		new Thread() {
			@Override
			public void run() {
				String json = OFFileUpHttpHelp.uploadfileParam(f.getName(), OFFileUpHttpHelp.getFileType(f), "", "", f.length(), true);
				// The upload is a blocking network call, so it runs off the UI thread. The reply
				// text is taken from index 1 of the returned array.
				String reply = OFFileUpHttpHelp.postResponse(MyApplication.UPFILE_URL, OFFileUpHttpHelp.postOflineParam(json, OFFileUpHttpHelp.filetobyte(f)))[1];
				String u = "";
				try {
					// A reply that is not JSON, or that has no fileUrl, leaves u empty, and the UI
					// step treats that as a failed upload.
					u = new JSONObject(reply).optString("fileUrl");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String url = u;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (TextUtils.isEmpty(url)) {
							dismissHud();
							showToast(getString(R.string.updata_picture_fail));
						} else {
							// The URL travels as the message object so uiSuccess can put it into
							// the result.
							netPost("saveOrUpdateUserBackgroundImg", PackagePostData.saveOrUpdateUserBackgroundImg(url), OFBaseBean.class, url);
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// No tag check is made, because saveOrUpdateUserBackgroundImg is the single request this
		// activity posts.
		setResult(2000, new Intent().putExtra("fileUrl", (String) msg.object));
		finish();
	}
}
