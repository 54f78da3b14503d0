/*
 * Signs in, then submits a select with no picture on side A and a 40×20 red PNG as Base64 on side
 * B. It opens the detail and checks that only side B starts the full-screen viewer, passing the
 * picture's URL. In the viewer the picture must be red, scaled to the view's width and centred
 * vertically, and stay so after focus leaves and returns and the picture loads again. A tap on the
 * picture finishes the viewer.
 */
package com.quararex.danapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.service.GetUserInfoService;
import com.quararex.danapp.ui.AppPrefs;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A tap on a side's server picture in the detail shows it full screen, fitted; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenImageTest {

	@Test
	public void tapOnTheServerPictureShowsItFittedAndATapCloses() throws Exception {
		AppHost.useStandIn();
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(GetUserInfoService.class).create().startCommand(0, 1);
		AppHost.waitFor(() -> AppPrefs.loadUser(app) != null);
		// A 2:1 picture, so fitting it to a view of width w gives a height of w/2.
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		SelectSumbitRequest submit = new SelectSumbitRequest();
		submit.setS_title("哪个颜色");
		submit.setS_aval("默认");
		submit.setS_b(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
		long sid = AppHost.api().submitSelect("" + AppPrefs.getUserId(app), AppHost.channel(), submit)
				.getSelect().getS_id();

		SelectActivity_ detail = Robolectric.buildActivity(SelectActivity_.class,
				new Intent(app, SelectActivity_.class).putExtra("s_id", "" + sid)).setup().windowFocusChanged(true).get();
		// select is the detail's own field, set once the detail has loaded from the server.
		AppHost.waitFor(() -> detail.select != null);
		// side A shows a default background, which has no full-screen view
		detail.findViewById(com.quararex.danapp.R.id.iv_select_left).performClick();
		assertNull(shadowOf(detail).peekNextStartedActivity());
		detail.findViewById(com.quararex.danapp.R.id.iv_select_right).performClick();
		// peek leaves the intent queued, so the viewer below is built from the same intent.
		assertEquals(detail.select.getS_bjpg(), shadowOf(detail).peekNextStartedActivity().getStringExtra("image_url"));

		ActivityController<FullScreenImageViewActivity> screen = Robolectric.buildActivity(FullScreenImageViewActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().windowFocusChanged(true);
		FullScreenImageViewActivity full = screen.get();
		AppHost.waitFor(() -> full.imageView.getDrawable() instanceof BitmapDrawable);
		assertEquals(Color.RED, ((BitmapDrawable) full.imageView.getDrawable()).getBitmap().getPixel(1, 1));
		RectF shown = new RectF(0, 0, 40, 20);
		full.imageView.getImageMatrix().mapRect(shown);
		int width = full.imageView.getWidth(), height = full.imageView.getHeight();
		// For example, in a view 480 wide and 800 high the picture scales by 12 to 480×240 and
		// runs from y 280 to 520, that is (800 − 240) / 2 to (800 + 240) / 2.
		assertEquals(new RectF(0, (height - width / 2f) / 2, width, (height + width / 2f) / 2), shown);
		// focus comes back (the picture loads again): it is fitted the same, not moved and scaled twice
		Object first = full.imageView.getDrawable();
		// Losing and regaining focus makes the viewer load the picture again; the wait is for a
		// new drawable object.
		screen.windowFocusChanged(false).windowFocusChanged(true);
		AppHost.waitFor(() -> full.imageView.getDrawable() != first);
		RectF again = new RectF(0, 0, 40, 20);
		full.imageView.getImageMatrix().mapRect(again);
		// Equal rectangles mean the matrix was set afresh, not applied on top of the first one.
		assertEquals(shown, again);

		full.imageView.performClick();
		// Clicking the image view must finish the viewer.
		assertTrue(full.isFinishing());
	}
}
