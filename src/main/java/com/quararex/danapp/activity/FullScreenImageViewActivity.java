/*
 * Shows one image full screen on a black background. onCreate builds the loader options and makes
 * a bare ImageView the whole content, and a tap on it goes to FullScreenCloseListener. The image
 * named by the intent's "image_url" extra is requested only when the window gains focus. The
 * loaded result is handed to FullScreenImageLoadListener, which holds this activity.
 */
package com.quararex.danapp.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quararex.danapp.R;

public class FullScreenImageViewActivity extends BaseActivity {
	
	
	private DisplayImageOptions displayOptions;

    ImageView imageView;

	
    protected void onCreate(android.os.Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Loading, an empty URL and a failed load all show the same placeholder. Images are cached
        // in memory and on disk, scaled exactly to the target, and oriented by their EXIF data.
        displayOptions =new DisplayImageOptions.Builder()
	    	.showImageOnLoading(R.drawable.select_pic_default)
	    	.showImageForEmptyUri(R.drawable.select_pic_default)
	    	.showImageOnFail(R.drawable.select_pic_default)
	    	.cacheInMemory(true)
	    	.cacheOnDisk(true)
	    	.imageScaleType(ImageScaleType.EXACTLY)
	    	.considerExifParams(true)
        .build();

        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ScaleType.MATRIX);
        imageView.setOnClickListener(new FullScreenCloseListener(this));
        setContentView(imageView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The request is repeated on every focus gain, not only the first, so coming back to the
        // window asks the loader for the image again.
        if(hasFocus) {
            String imageUrl = getIntent().getStringExtra("image_url");
            ImageLoader.getInstance().loadImage(imageUrl, displayOptions, new FullScreenImageLoadListener(this));
        }
    }
    
    
}
