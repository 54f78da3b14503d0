package com.quararex.danapp.activity;

import android.common.framework.util.Logger;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PublishImageLoadListener implements ImageLoadingListener {
    final PublishActivity activity;

    final int slot;

    PublishImageLoadListener(PublishActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // A null bitmap is logged and ignored, and the picked flags keep their previous values.
        if (loadedImage == null) {
            Logger.error("PublishActivity", "ImageLoader bitmap is null");
            return;
        }

        // slot 1 fills side A, 2 fills side B, and any other value is ignored. The picked
        // flag is set only once a bitmap arrives, and the validator accepts it in place of text.
        if (slot == 1) {

            activity.aPicked = true;
            activity.bitmapA = loadedImage;
            activity.pictureAImage.setImageBitmap(loadedImage);

        } else if (slot == 2) {

            activity.bPicked = true;
            activity.bitmapB = loadedImage;
            activity.pictureBImage.setImageBitmap(loadedImage);

        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
