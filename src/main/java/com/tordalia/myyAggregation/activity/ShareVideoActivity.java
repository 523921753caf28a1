/*
 * Reads its extras once in onCreate and fills the title and url texts. In picture mode it loads
 * the first picture; otherwise it shows a video player and starts it at once. The share button
 * sends the title and url as plain text through a system chooser.
 */
package com.tordalia.myyAggregation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;
import com.tordalia.myyAggregation.widget.MyyControlVideo;

/**
 * Shares a photo or video page: shows the title, the first picture or the video, and the page's
 * address, which the share button hands to the system's share sheet.
 */
public class ShareVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // url and title are final so the click listeners below can capture them.
        final String url = getIntent().getStringExtra("url");
        final String title = getIntent().getStringExtra("title");
        String[] pictures = getIntent().getStringArrayExtra("pictures");
        ((TextView) findViewById(R.id.share_title)).setText(title);
        ((TextView) findViewById(R.id.share_url)).setText(url);
        // A missing isPic extra counts as false, so the video branch runs by default.
        if (getIntent().getBooleanExtra("isPic", false)) {
            // With no pictures, or an empty array, the picture view stays as the layout defines
            // it.
            if (pictures != null && pictures.length > 0) {
                ImageLoaderUtil.loadImage((ImageView) findViewById(R.id.share_picture), pictures[0], R.drawable.zhanweitu3_l);
            }
        } else {
            MyyControlVideo video = (MyyControlVideo) findViewById(R.id.share_video);
            // The video view is made visible only in this branch.
            video.setVisibility(View.VISIBLE);
            video.setupUrl(getIntent().getStringExtra("playUrl"));
            // Playback starts as soon as the screen is created.
            video.startPlayLogic();
        }
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_SUBJECT carries the title and EXTRA_TEXT the page address; createChooser
                // makes the system ask for a target every time.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
