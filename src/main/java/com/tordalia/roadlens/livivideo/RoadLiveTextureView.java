/*
 * A TextureView subclass that adds no behavior; its constructors only pass the context and the XML
 * attributes through.
 */
package com.tordalia.roadlens.livivideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class RoadLiveTextureView extends TextureView {

    public RoadLiveTextureView(Context context) {
        super(context);
    }

    public RoadLiveTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
