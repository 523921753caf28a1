/*
 * Hosts a play-button image over a TextureView, both inflated from one layout, and relays their
 * events to callbacks the owner sets. Clicks on the button go to the PlayCallBack from
 * setPlayImgListener. Surface events go to the listener from setSurfaceTextureListener through a
 * wrapper that reads the mListener field on each call. removeListener detaches both the field and
 * the wrapper. stopLive shows the button again. Only the XML constructor exists, so the view is
 * built from a layout with attributes.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordalia.myyAggregation.R;

public class MyyLiveBigTextureView extends FrameLayout{
	
    /**
     * Found by id in the inflated layout; the code below assumes both lookups succeed.
     */
    ImageView vPlayImg;
    TextureView vTextureView;
    TextureView.SurfaceTextureListener mListener;
    PlayCallBack mPlayListener;
    

    public MyyLiveBigTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.biglive_view_layout, this, true);
        vPlayImg = (ImageView) view.findViewById(R.id.playBtn);
        vTextureView = (TextureView) view.findViewById(R.id.liveView);
        vPlayImg.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The callback field is read at click time, so setPlayImgListener may be called
                // after construction.
                mPlayListener.onPlay();
            }
        });
    }
    
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener){
       this.mListener = listener;
       // The wrapper forwards every callback unchanged, so the caller's listener sees exactly what
       // the TextureView reports.
       vTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
        
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            mListener.onSurfaceTextureUpdated(surface);
        }
        
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
        
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
           // The listener's return value decides who releases the SurfaceTexture: true lets the
           // TextureView release it, false leaves that to the caller.
           return mListener.onSurfaceTextureDestroyed(surface);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            mListener.onSurfaceTextureAvailable(surface, width, height);
        }
       });
    }
    
    public void removeListener(){
       this.mListener = null;
       // Also clears the view's listener, so no further surface callbacks reach the wrapper once
       // the field is null.
       this.vTextureView.setSurfaceTextureListener(null);
    }
    
    public void stopLive(){
        // Only makes the play button visible; the TextureView and the listeners are left as they
        // are.
        vPlayImg.setVisibility(View.VISIBLE);
    }
    
    public void setPlayImgListener(PlayCallBack listener){
        this.mPlayListener = listener;
    }
    
    public interface PlayCallBack{
        public void onPlay();
    }
	
}
