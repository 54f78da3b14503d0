/*
 * Tests the app's widgets on a bare Activity: MultiSelectMode's vote bar and SingleSelectMode's
 * text, TitleBar's layout attributes and double tap, GestureView's swipes, and a
 * FlingDelListviewItem row's delete slide. host() builds a fresh activity and reads the touch slop
 * before each test. swipe feeds a down, two moves and an up, waits, then draws the window once.
 * Listeners append marks to seen, which each test compares at the end.
 */
package com.quararex.danapp.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Select;
import com.quararex.danapp.view.FlingDelListviewItem;
import com.quararex.danapp.view.GestureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's own widgets as a screen uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppWidgetsTest {

	Activity host;
	/**
	 * The distance a finger must move before Android treats it as a drag; the swipe lengths below
	 * are set past it.
	 */
	int slop;
	/**
	 * Listeners append one mark per callback, so both the order and the number of callbacks show
	 * in one string.
	 */
	String seen = "";

	@Before
	public void host() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		slop = ViewConfiguration.get(host).getScaledTouchSlop();
	}

	static Select votes(int a, int b) {
		Select select = new Select();
		select.setS_a(a);
		select.setS_b(b);
		return select;
	}

	/** The vote bar's two widths, e.g. "150/50". */
	static String bar(MultiSelectMode mode) {
		return mode.getView().findViewById(R.id.tv_left_line).getLayoutParams().width + "/"
				+ mode.getView().findViewById(R.id.tv_right_line).getLayoutParams().width;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void voteBarSplitsInProportionToTheCounts() {
		MultiSelectMode mode = new MultiSelectMode(host);
		// 3 of 4 votes over 200 pixels gives 150 left and 50 right.
		mode.bindWithWidth(votes(3, 1), 200);
		assertEquals("150/50", bar(mode));
		assertEquals("3", text(mode.getView(), R.id.tv_left_count));
		assertEquals("1", text(mode.getView(), R.id.tv_right_count));
		// With no votes the width is halved, the odd pixel going right: 100 and 101.
		mode.bindWithWidth(votes(0, 0), 201);
		assertEquals("100/101", bar(mode));
		// bind keeps the last width, 201, so two votes all on B give the whole bar to the right.
		mode.bind(votes(0, 2));
		assertEquals("0/201", bar(mode));
		mode.bind(votes(2, 0));
		assertEquals("201/0", bar(mode));
		// 1 of 3 over 201 gives 67 left and the remaining 134 right.
		mode.bind(votes(1, 2));
		assertEquals("67/134", bar(mode));

		SingleSelectMode single = new SingleSelectMode(host);
		single.bindWithWidth(votes(0, 0), 200);
		assertEquals("这么艰难的决定交给你了", text(single.getView(), R.id.tv_msg));
		assertEquals(View.INVISIBLE, single.getView().findViewById(R.id.tv_single_top).getVisibility());
		// Binding null switches the single view to its resolved text and makes tv_single_top
		// visible.
		single.bind(null);
		assertEquals("嗯，已解决", text(single.getView(), R.id.tv_msg));
		assertEquals(View.VISIBLE, single.getView().findViewById(R.id.tv_single_top).getVisibility());
	}

	@Test
	public void titleBarTakesItsAttributesAndCountsTwoQuickTapsAsADoubleTap() {
		View page = LayoutInflater.from(host).inflate(R.layout.activity_mypublish, null);
		TitleBar bar = page.findViewById(R.id.tb_mypublish);
		assertEquals("我的发布", text(bar, R.id.tv_titlebar_title));
		assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_titlebar_menu).getVisibility());
		assertEquals(View.INVISIBLE, bar.findViewById(R.id.iv_titlebar_aciton).getVisibility());
		// Three quick clicks fire the listener once: the first two pair up and the third starts a
		// new pair, which the fourth click completes.
		bar.setDoubleClickListener(v -> seen += "2");
		for (int i = 0; i < 3; i++) {
			bar.performClick();
		}
		assertEquals("2", seen);
		bar.performClick();
		assertEquals("22", seen);
	}

	void swipe(View view, float fromX, float toX, float toY) {
		// The events share one down time from the uptime clock and step 1 ms apart, so the swipe
		// counts as fast.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (int i = 1; i <= 2; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 2, 100 + (toY - 100) * i / 2, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, toX, toY, 0));
		AppHost.idleFor(400);
		// a frame as the device would draw it (Robolectric draws none), which runs the scrolls
		View window = host.getWindow().getDecorView();
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void gestureViewTellsLeftAndRightSwipesOverItsContent() {
		GestureView gestures = new GestureView(host);
		gestures.addView(new Button(host), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		gestures.setGestureListener(new GestureView.GestureListener() {
			public void onSwipeLeft() {
				seen += "L";
			}

			public void onSwipeRight() {
				seen += "R";
			}
		});
		host.setContentView(gestures);
		// The first swipe moves 20 + 2×slop to the left and the second 20 + 2×slop to the right.
		// The third moves 10 on x against 200 on y and reports nothing.
		swipe(gestures, 200, 180 - 2 * slop, 100);
		swipe(gestures, 100, 120 + 2 * slop, 100);
		swipe(gestures, 100, 110, 300);
		assertEquals("LR", seen);
	}

	@Test
	public void leftSwipeShowsDeleteRightSwipeHidesItAndATapOpensTheRow() {
		FlingDelListviewItem row = (FlingDelListviewItem) LayoutInflater.from(host)
				.inflate(R.layout.listview_mypublish_item_del, null);
		row.getChildAt(0).setOnClickListener(v -> seen += "open ");
		row.setDeleteListener(() -> seen += "delete ");
		host.setContentView(row);
		// A swipe with no x movement is a tap, so it opens the row before any delete shows.
		swipe(row, 100, 100, 100);
		// The left swipe slides the row open until the delete button is fully shown.
		swipe(row, 200, 180 - 2 * slop, 100);
		int deleteWidth = row.getChildAt(1).getWidth();
		assertEquals(-deleteWidth, row.getPaddingLeft());
		// Clicking the revealed delete calls the delete listener, not the row's click listener.
		row.getChildAt(1).performClick();
		// A right swipe past the slop closes the row, bringing the padding back to 0.
		swipe(row, 100, 120 + 2 * slop, 100);
		assertEquals(0, row.getPaddingLeft());
		assertEquals("open delete ", seen);
	}
}
