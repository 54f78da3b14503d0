/*
 * Exercises PublishActivity_: filling sides A and B, picking or deleting pictures through the
 * picture dialog, submitting with the title bar action, and leaving the screen. Camera and gallery
 * results are faked: a real PNG is written to the path the app asks for, or served through a
 * cursor on the content resolver. submit waits until the screen finishes, checks the success toast
 * and opens the started intent through SelectDetailTest.open to read the stored select back.
 * NATIVE graphics mode makes Bitmap compress and decode produce real image data, so the uploaded
 * picture's width can be checked.
 */
package com.quararex.danapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Select;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Publishing a select against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

	/**
	 * Builds a fresh screen without signing a user in; tests that need a user call
	 * SelectDetailTest.user(true) first.
	 */
	static PublishActivity_ open() {
		AppHost.useStandIn();
		return Robolectric.buildActivity(PublishActivity_.class).setup().get();
	}

	/** A tap on the slot's picture, then on one of the picture dialog's icons; returns what that started. */
	static IntentForResult pictureDialog(PublishActivity_ publish, View slot, int icon) {
		slot.performClick();
		publish.selectPopup.getContentView().findViewById(icon).performClick();
		// Takes the startActivityForResult entry off the queue, so its request code and intent can
		// be used to send back a result.
		return shadowOf(publish).getNextStartedActivityForResult();
	}

	static void writePng(String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Writes a 40 by 30 bitmap; the width of 40 is what the camera test later reads back
			// from the uploaded picture.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Submits with the title bar's action; returns the new select the screen opened. */
	static Select submit(PublishActivity_ publish) {
		publish.findViewById(R.id.iv_titlebar_aciton).performClick();
		// A successful publish finishes the activity, so isFinishing marks the end of the
		// asynchronous submit.
		AppHost.waitFor(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The started intent carries the new select's id; opening it loads the select the server
		// stored.
		return SelectDetailTest.open(shadowOf(publish).getNextStartedActivity()).select;
	}

	@Test
	public void publishesFromHomeWithACameraPictureAndOpensTheNewSelect() throws Exception {
		SelectDetailTest.user(true);
		MenuBaseActivity_ menu = Robolectric.buildActivity(MenuBaseActivity_.class).setup().get();
		// A right-to-left swipe at y 300, from x 300 to x 10, across the parent of tb_main is what
		// opens the publish screen from home.
		SelectDetailTest.swipe((View) menu.findViewById(R.id.tb_main).getParent(), 300, 300, 10, 300);
		PublishActivity_ publish = AppHost.openStarted(menu);

		publish.editTextA.setText("看电影");
		IntentForResult camera = pictureDialog(publish, publish.pictureBImage, R.id.iv_dialog_takepic);
		// The camera uses request code 2 and the gallery request code 3; receiveResult is matched
		// against these.
		assertEquals(2, camera.requestCode);
		// The app's EXTRA_OUTPUT uri names the file the camera would write, so writing the PNG
		// there plays the camera's part.
		writePng(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// bPicked turns true only after the result has been handled asynchronously.
		AppHost.waitFor(() -> publish.bPicked);
		// The title read back at the next step lacks this trailing newline.
		publish.contentEdit.setText("周末干嘛\n");

		Select select = submit(publish);
		assertEquals("周末干嘛", select.getS_title());
		assertEquals("看电影", select.getS_aval());
		assertEquals(1, select.getS_type());
		// The B picture is fetched over its URL and decoded; a width of 40 shows the camera file
		// itself was uploaded.
		assertEquals(40, BitmapFactory.decodeStream(new URL(select.getS_bjpg()).openStream()).getWidth());
		// Side A had text only, so its picture field holds no http URL.
		assertFalse(select.getS_ajpg().startsWith("http"));
	}

	@Test
	public void checksSideASideBThenContentAndReportsARefusal() {
		PublishActivity_ publish = open();
		// Toasts in the order the screen checks them: empty A, empty B, empty content, then the
		// refusal shown once all three hold "x".
		String[] errors = { "选项A要写点字或者加张图片", "选项B要写点字或者加张图片", "说说你在纠结什么吧", "发布失败" };
		EditText[] fields = { publish.editTextA, publish.editTextB, publish.contentEdit };
		for (int i = 0; i < errors.length; i++) {
			publish.findViewById(R.id.iv_titlebar_aciton).performClick();
			String error = errors[i];
			// Copying into an effectively final local lets the lambda use the current message.
			AppHost.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
			// After each toast, filling the field that caused it moves the check on to the next
			// rule; the fourth round has no field left to fill.
			if (i < fields.length) {
				fields[i].setText("x");
			}
		}
		assertFalse(publish.isFinishing());
	}

	@Test
	public void galleryPickDeleteAndSingleShapeWhatIsSent() throws Exception {
		SelectDetailTest.user(true);
		PublishActivity_ publish = open();
		File png = new File(publish.getCacheDir(), "pick.png");
		writePng(png.getPath());
		Uri picked = Uri.parse("content://gallery.example/images/7");
		// The cursor returns the PNG's path for the DATA column and -1 for any other column, so
		// the picked content uri resolves to a real file.
		shadowOf(publish.getContentResolver()).setCursor(picked, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public int getColumnIndex(String column) {
				return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
			}

			public String getString(int column) {
				return png.getPath();
			}

			// close does nothing, so the app can close the cursor without harm.
			public void close() {
			}
		});
		IntentForResult gallery = pictureDialog(publish, publish.pictureAImage, R.id.iv_dialog_gallery);
		assertEquals(3, gallery.requestCode);
		shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		AppHost.waitFor(() -> publish.aPicked);
		// The delete icon clears side A's picture again before submitting.
		pictureDialog(publish, publish.pictureAImage, R.id.iv_dialog_deletepic);
		assertFalse(publish.aPicked);

		// Choosing the single-select layout is what makes the type 0 checked below; the camera
		// test got type 1.
		publish.findViewById(R.id.layout_single_select).performClick();
		publish.editTextA.setText("红");
		publish.editTextB.setText("蓝");
		publish.contentEdit.setText("哪个");
		Select select = submit(publish);
		assertEquals(0, select.getS_type());
		assertFalse(select.getS_ajpg().startsWith("http"));
	}

	@Test
	public void leavingAsksFirstOnlyWithContent() {
		// With nothing entered, back finishes at once without asking.
		PublishActivity_ empty = open();
		empty.onBackPressed();
		assertTrue(empty.isFinishing());

		PublishActivity_ publish = open();
		// Choosing single select already counts as content, so leaving now shows cancelPopup.
		publish.findViewById(R.id.iv_single_select).performClick();
		publish.findViewById(R.id.iv_titlebar_menu).performClick();
		assertTrue(publish.cancelPopup.isShowing());
		// In this popup btn_ok only dismisses it and keeps the screen, while btn_cancel finishes
		// the screen.
		publish.cancelPopup.getContentView().findViewById(R.id.btn_ok).performClick();
		assertFalse(publish.cancelPopup.isShowing());
		// A left-to-right swipe, from x 10 to x 300, also asks before leaving.
		SelectDetailTest.swipe(publish.findViewById(R.id.layout_root), 10, 300, 300, 300);
		assertTrue(publish.cancelPopup.isShowing());
		publish.cancelPopup.getContentView().findViewById(R.id.btn_cancel).performClick();
		assertTrue(publish.isFinishing());
	}
}
