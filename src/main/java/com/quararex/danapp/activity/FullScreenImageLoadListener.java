package com.quararex.danapp.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded bitmap into the full-screen activity's image view, centred and scaled to fit
 * inside it. A matrix first moves the bitmap's centre onto the view's centre, then scales it about
 * that centre by the smaller of the width and height ratios, so the whole bitmap stays visible.
 * Failure, start and cancel do nothing, so a failed load leaves the view as it was.
 */
class FullScreenImageLoadListener implements ImageLoadingListener {

	final FullScreenImageViewActivity activity;

	FullScreenImageLoadListener(FullScreenImageViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.imageView.setImageBitmap(loadedImage);
		// A new matrix each time, so a load repeated on focus does not add to the last one.
		Matrix matrix = new Matrix();
		matrix.postTranslate(
				(activity.imageView.getWidth() - loadedImage.getWidth()) / 2f,
				(activity.imageView.getHeight() - loadedImage.getHeight()) / 2f);
		// Example: a 1000x800 view and a 500x200 bitmap give a translate of (250, 300) and a scale
		// of min(2.0, 4.0) = 2.0 about (500, 400), so the bitmap spans x 0 to 1000 and y 200 to
		// 600.
		float scale = Math.min(activity.imageView.getWidth() / (float) loadedImage.getWidth(),
				activity.imageView.getHeight() / (float) loadedImage.getHeight());
		matrix.postScale(scale, scale, activity.imageView.getWidth() / 2f, activity.imageView.getHeight() / 2f);
		activity.imageView.setImageMatrix(matrix);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
