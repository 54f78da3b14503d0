package com.quararex.danapp.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.quararex.danapp.R;

public class FullScreenImageViewActivity extends BaseActivity {
	
	
	private com.a.a.b.c_2 displayOptions;

    ImageView imageView;

	
    protected void onCreate(android.os.Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        displayOptions =new com.a.a.b.c_2.a_2()
	    	.a(R.drawable.select_pic_default)
	    	.c(R.drawable.select_pic_default)
	    	.d(R.drawable.select_pic_default)
	    	.b(true)
	    	.d(true)
	    	.a(com.a.a.b.a.d_2.EXACTLY)
	    	.e(true)
        .d();

        // The view is built in code rather than from a layout. MATRIX scale type draws the image
        // without fitting it to the view.
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ScaleType.MATRIX);
        imageView.setOnClickListener(new FullScreenCloseListener(this));
        setContentView(imageView);
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // Loading starts whenever the window gains focus, so it runs again each time focus
            // returns, not just once after creation. A missing "image_url" extra yields null.
            String imageUrl = getIntent().getStringExtra("image_url");
            com.a.a.b.d_2.a().a(imageUrl, displayOptions, new FullScreenImageLoadListener(this));
        }
    }
    
    
}
