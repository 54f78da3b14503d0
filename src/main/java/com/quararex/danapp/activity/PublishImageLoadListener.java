package com.quararex.danapp.activity;

import android.common.framework.util.Logger;
import android.graphics.Bitmap;
import android.view.View;

class PublishImageLoadListener implements com.a.a.b.f.a_2 {
    final PublishActivity activity;

    final int imageType;

    PublishImageLoadListener(PublishActivity activity, int imageType) {
        this.activity = activity;
        this.imageType = imageType;
    }

    @Override
    public void b(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b_2 failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {

        // A null bitmap is logged and ignored, and the picked flags keep their previous values.
        if (loadedImage == null) {
            Logger.error("PublishActivity", "ImageLoader bitmap is null");
            return;
        }

        // imageType 1 fills side A, 2 fills side B, and any other value is ignored. The picked
        // flag is set only once a bitmap arrives, and the validator accepts it in place of text.
        if (imageType == 1) {

            activity.aPicked = true;
            activity.bitmapA = loadedImage;
            activity.pictureAImage.setImageBitmap(loadedImage);

        } else if (imageType == 2) {

            activity.bPicked = true;
            activity.bitmapB = loadedImage;
            activity.pictureBImage.setImageBitmap(loadedImage);

        }
    }

    @Override
    public void a(String imageUri, View view) {
    }
}
