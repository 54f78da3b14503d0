/*
 * Exercises the framework's widgets inside a Robolectric activity with native graphics, feeding
 * them MotionEvents built by touch and send and letting the looper run through AppHost. The fields
 * are shared by the tests: host is a fresh activity for each test, calls counts callbacks from
 * refresh, load-more, retry and toast listeners, and slop is the system touch slop that a drag
 * must pass. The tests cover the new and old pull-to-refresh views, the load-more list, the
 * pinch-zoom image view, the no-network view and ToastWindow. TextToastWithView is a Robolectric
 * shadow, enabled only for the toast test.
 */
package android.common.framework.widget;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.danapp.AppHost;
import com.quararex.danapp.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The framework's widgets as a screen uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

	Activity host;
	int calls;
	int slop;

	@Before
	public void host() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		slop = ViewConfiguration.get(host).getScaledTouchSlop();
	}

	/** A touch event with one pointer per x, y pair (ids 0, 1, ...). */
	static MotionEvent touch(int action, float... xy) {
		// Values are read as x, y pairs; an odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; meta and button state are 0, precision is
		// 1 on both axes, and device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static void send(View view, int action, float y) {
		// A single pointer at x 10; the tests vary only the vertical position.
		view.dispatchTouchEvent(touch(action, 10, y));
	}

	ACScrollMoreListView list(String... rows) {
		ACScrollMoreListView list = new ACScrollMoreListView(host);
		list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, rows));
		return list;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Lays the pull view, around a two-row list, out under its header container; refreshes count in calls. */
	ACPullToRefreshView onScreen(ACPullToRefreshView pull, FrameLayout hint) {
		pull.addView(list("a", "b"));
		// onFinishInflate is called by hand because the view is built in code rather than
		// inflated.
		pull.onFinishInflate();
		// The hint goes into a separate container placed above the pull view, not inside it.
		pull.setHeaderContainer(hint);
		pull.setOnRefreshListener(() -> calls++);
		LinearLayout screen = new LinearLayout(host);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.addView(hint);
		screen.addView(pull);
		host.setContentView(screen);
		// Lets layout run so that widths and heights are known before any touch.
		AppHost.idleFor(100);
		return pull;
	}

	@Test
	public void pullWidensTheBarAFullBarRefreshesAndStopCollapses() {
		FrameLayout hint = new FrameLayout(host);
		ACPullToRefreshView pull = onScreen(new ACPullToRefreshView(host, Robolectric.buildAttributeSet().build()), hint);
		// Child 1 is the refresh bar, which comes after the list added as child 0.
		ACPullToRefreshView.RefreshHeader bar = (ACPullToRefreshView.RefreshHeader) pull.getChildAt(1);
		int half = pull.getWidth() / 2;

		send(pull, ACTION_DOWN, 10);
		send(pull, ACTION_MOVE, 20 + slop);
		send(pull, ACTION_MOVE, 60 + slop);
		// The bar is twice as wide as the pull: from a down at 10 to 60 + slop is 50 + slop, so
		// the width is 2 * (50 + slop).
		assertEquals(2 * (50 + slop), bar.indicatorRect.width());
		assertEquals("下拉刷新", text(hint, R.id.pull_to_refresh_text));
		send(pull, ACTION_UP, 60 + slop);
		AppHost.waitFor(() -> bar.state == ACPullToRefreshView.RefreshHeader.STATE_IDLE);
		// A short pull that is released neither refreshes nor leaves a hint in the container; the
		// sum is 0 only if both hold.
		assertEquals(0, hint.getChildCount() + calls);

		send(pull, ACTION_DOWN, 10);
		send(pull, ACTION_MOVE, 20 + slop);
		send(pull, ACTION_MOVE, 10 + half);
		// A pull of half the view's width, from 10 to 10 + half, doubles to the full width.
		assertEquals(pull.getWidth(), bar.indicatorRect.width());
		// Pulling past a full bar starts the refresh once, and the hint switches to the refreshing
		// text; a further move does not call the listener again.
		send(pull, ACTION_MOVE, 20 + half);
		assertEquals(1, calls);
		assertEquals("刷新中...", text(hint, R.id.pull_to_refresh_text));
		send(pull, ACTION_MOVE, 30 + half);
		assertEquals(1, calls);
		pull.stopRefresh();
		AppHost.waitFor(() -> bar.state == ACPullToRefreshView.RefreshHeader.STATE_IDLE);
		// After stopRefresh the bar collapses to zero width and the hint is removed once the state
		// is idle again.
		assertEquals(0, bar.indicatorRect.width() + hint.getChildCount());
	}

	@Test
	public void pullBuiltWithAStyleRefreshesToo() {
		FrameLayout hint = new FrameLayout(host);
		// The constructor that takes a style, given null attributes and style 0, has to set the
		// view up like the attribute-set one.
		ACPullToRefreshView pull = onScreen(new ACPullToRefreshView(host, null, 0), hint);

		send(pull, ACTION_DOWN, 10);
		send(pull, ACTION_MOVE, 20 + slop);
		send(pull, ACTION_MOVE, 10 + pull.getWidth() / 2);
		send(pull, ACTION_MOVE, 20 + pull.getWidth() / 2);
		assertEquals(1, calls);
		assertEquals("刷新中...", text(hint, R.id.pull_to_refresh_text));
		pull.stopRefresh();
		ACPullToRefreshView.RefreshHeader bar = (ACPullToRefreshView.RefreshHeader) pull.getChildAt(1);
		AppHost.waitFor(() -> bar.state == ACPullToRefreshView.RefreshHeader.STATE_IDLE);
	}

	/** Pages 0 and 2 hold a list at its top, page 1 none; after swipes the pager's child order is not its item order. */
	@Test
	public void pullOverAPagerAsksTheCurrentPage() {
		ViewPager pager = new ViewPager(host);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Page 1 is a plain view holding no list.
				View page = position == 1 ? new View(host) : new FrameLayout(host);
				if (position != 1) {
					((FrameLayout) page).addView(list("a"));
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object page) {
				container.removeView((View) page);
			}

			@Override
			public boolean isViewFromObject(View view, Object page) {
				return view == page;
			}
		});
		ACPullToRefreshView pull = new ACPullToRefreshView(host, Robolectric.buildAttributeSet().build());
		pull.addView(pager);
		pull.onFinishInflate();
		host.setContentView(pull);
		AppHost.idleFor(100);
		pager.setCurrentItem(2, false);
		AppHost.idleFor(100);
		// isAtTop has to check the child for the current item, page 2, whose list is at its top,
		// and not simply the first child.
		assertEquals(true, pull.isAtTop(pager));
		pager.setCurrentItem(1, false);
		AppHost.idleFor(100);
		// Page 1 holds no list, so it does not count as at top.
		assertEquals(false, pull.isAtTop(pager));
	}

	@Test
	public void oldPullShowsPullReleaseRefreshingAndHowLongAgo() throws Exception {
		// Inflates the app's list layout, which nests the load-more list inside the old pull view.
		View screen = LayoutInflater.from(host).inflate(R.layout.listview, null);
		ACPullToRefreshViewOld pull = screen.findViewById(R.id.refreshview);
		ACScrollMoreListView list = screen.findViewById(R.id.lv_common);
		list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, new String[] { "a" }));
		pull.setRefreshListener(() -> calls++, 7);
		host.setContentView(screen);
		AppHost.idleFor(100);
		assertEquals("暂未更新过", text(pull, R.id.updated_at));

		// The first pass sees the never-updated text; the second, after a refresh and five idle
		// minutes, sees the text for five minutes ago.
		for (String ago : new String[] { "暂未更新过", "上次更新于5分钟前" }) {
			send(list, ACTION_DOWN, 10);
			send(list, ACTION_MOVE, 10 + slop);
			assertEquals("下拉可以刷新", text(pull, R.id.description));
			assertEquals(ago, text(pull, R.id.updated_at));
			// A pull far past the header's height switches the prompt from pull to release.
			send(list, ACTION_MOVE, 300);
			send(list, ACTION_MOVE, 310);
			assertEquals("释放立即刷新", text(pull, R.id.description));
			send(list, ACTION_UP, 310);
			int before = calls;
			// The refresh listener is called after the release, and the prompt shows the
			// refreshing text.
			AppHost.waitFor(() -> calls > before);
			assertEquals("正在刷新…", text(pull, R.id.description));
			pull.finishRefresh();
			View header = pull.getChildAt(0);
			// Waits until the header's top margin equals its negative height, which puts it out of
			// sight above the list again.
			AppHost.waitFor(() -> ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin == -header.getHeight());
			// Advances the clock five minutes, which the second pass reads in the updated-at line.
			AppHost.idleFor(5 * 60 * 1000);
		}
	}

	@Test
	public void loadMoreRunsOnceAtTheEndUntilCompleteAndNotWhenOff() {
		ACScrollMoreListView list = list("a", "b", "c");
		list.setLoadMoreListener(() -> calls++);
		host.setContentView(list);
		AppHost.idleFor(100);
		// Drags up from y 100 by 60 + slop so the three rows scroll to the end, then lets the list
		// settle.
		Runnable scrollToEnd = () -> {
			send(list, ACTION_DOWN, 100);
			send(list, ACTION_MOVE, 60 - slop);
			send(list, ACTION_MOVE, 40 - slop);
			send(list, ACTION_UP, 40 - slop);
			AppHost.idleFor(100);
		};
		scrollToEnd.run();
		assertEquals(1, calls);
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		// While the first load is pending, reaching the end again does not call the listener.
		scrollToEnd.run();
		assertEquals(1, calls);
		// onLoadComplete hides the footer and allows the next load, which the third scroll
		// triggers.
		list.onLoadComplete();
		assertEquals(View.GONE, list.footerView.getVisibility());
		scrollToEnd.run();
		assertEquals(2, calls);

		list.onLoadComplete();
		// With setLoading(false), reaching the end calls nothing and shows the footer without its
		// progress bar.
		list.setLoading(false);
		scrollToEnd.run();
		assertEquals(2, calls);
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		assertEquals(View.GONE, list.footerView.findViewById(R.id.ac_pb_scrollmore).getVisibility());
	}

	@Test
	public void imageFitsThenZoomAndPanStayClamped() {
		ACMultiTouchImageView image = new ACMultiTouchImageView(host);
		host.setContentView(image, new ViewGroup.LayoutParams(200, 100));
		AppHost.idleFor(100);
		// A 400 x 100 bitmap in a 200 x 100 view fits at scale 0.5, giving 200 x 50, centred
		// vertically at (100 - 50) / 2 = 25.
		image.setImageBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
		assertEquals("[0.5, 0.0, 25.0]", values(image));

		image.dispatchTouchEvent(touch(ACTION_DOWN, 50, 50));
		// The second pointer goes down with its index 1 shifted into the action; the two fingers
		// start 100 apart.
		image.dispatchTouchEvent(touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 50, 50, 150, 50));
		// The fingers are now 150 apart, a factor of 1.5 that takes the scale from 0.5 to 0.75.
		image.dispatchTouchEvent(touch(ACTION_MOVE, 25, 50, 175, 50));
		// 1.5 times about the centre: 300 x 75, its left at -50, narrower than the view so centred upright
		assertEquals("[0.75, -50.0, 12.5]", values(image));
		image.dispatchTouchEvent(touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 25, 50, 175, 50));
		// With one finger left, a drag of 100 to the right would put the left edge at +50, so it
		// is clamped at 0; y stays 12.5 because the 75-high image stays centred.
		image.dispatchTouchEvent(touch(ACTION_MOVE, 125, 150));
		assertEquals("[0.75, 0.0, 12.5]", values(image));
		// Drags left of 100 and then 200 stop at -100, where the 300-wide image's right edge meets
		// the 200-wide view's right edge.
		image.dispatchTouchEvent(touch(ACTION_MOVE, 25, 150));
		image.dispatchTouchEvent(touch(ACTION_MOVE, -175, 150));
		assertEquals("[0.75, -100.0, 12.5]", values(image));
	}

	@Test
	public void styledImageSetBeforeLayoutFitsOnceLaidOut() {
		// The bitmap is set before the view has a size, so the fit has to happen once layout gives
		// it 200 x 100.
		ACMultiTouchImageView image = new ACMultiTouchImageView(host, null, 0);
		image.setImageBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
		host.setContentView(image, new ViewGroup.LayoutParams(200, 100));
		AppHost.idleFor(100);
		assertEquals("[0.5, 0.0, 25.0]", values(image));
	}

	@Test
	public void panGoesOnFromTheFingerThatStaysWhenTheFirstLifts() {
		ACMultiTouchImageView image = new ACMultiTouchImageView(host);
		host.setContentView(image, new ViewGroup.LayoutParams(200, 100));
		AppHost.idleFor(100);
		image.setImageBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
		image.dispatchTouchEvent(touch(ACTION_DOWN, 50, 50));
		image.dispatchTouchEvent(touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 50, 50, 150, 50));
		image.dispatchTouchEvent(touch(ACTION_MOVE, 25, 50, 175, 50));
		assertEquals("[0.75, -50.0, 12.5]", values(image));
		// A pointer-up with no index bits lifts pointer 0, the first finger, while pointer 1 at x
		// 175 stays down.
		image.dispatchTouchEvent(touch(ACTION_POINTER_UP, 25, 50, 175, 50));
		// Panning goes on from the finger that stays: 175 to 195 is +20, which moves the image
		// from -50 to -30.
		image.dispatchTouchEvent(touch(ACTION_MOVE, 195, 50));
		assertEquals("[0.75, -30.0, 12.5]", values(image));
	}

	static String values(ACMultiTouchImageView image) {
		float[] v = new float[9];
		image.getImageMatrix().getValues(v);
		// Scale and translation on x and translation on y, as text for a compact comparison.
		return Arrays.toString(new float[] { v[Matrix.MSCALE_X], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y] });
	}

	/**
	 * Robolectric gives a text toast no view, as the platform does only for apps that target API 30
	 * or later; this app targets 19, for which the platform builds the view.
	 */
	@Implements(Toast.class)
	public static class TextToastWithView {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			Toast toast = new Toast(context);
			// Builds the text view with the platform's ToastPresenter.getTextToastView, called by
			// reflection.
			toast.setView(ReflectionHelpers.callStaticMethod(Toast.class.getClassLoader(), "android.widget.ToastPresenter",
					"getTextToastView", ClassParameter.from(Context.class, context), ClassParameter.from(CharSequence.class, text)));
			toast.setDuration(duration);
			return toast;
		}
	}

	@Test
	@Config(shadows = TextToastWithView.class)
	public void retryAndToastServeTheirCallers() {
		ACNoInternetView offline = new ACNoInternetView(host);
		offline.setRetryListener(v -> calls++);
		// The retry button's click reaches the listener set with setRetryListener.
		offline.findViewById(R.id.btn_retry).performClick();
		assertEquals(1, calls);

		ToastWindow toast = ToastWindow.makeText(host, "好", 1000, v -> calls++);
		toast.show();
		// The toast is added as the first child of the activity's content view rather than shown
		// in a separate window.
		ViewGroup toastView = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("好", ((TextView) toastView.getChildAt(0)).getText().toString());
		// Clicks on the toast's root and on its text both reach the listener, taking calls from 1
		// to 3.
		toastView.performClick();
		toastView.getChildAt(0).performClick();
		assertEquals(3, calls);
		// At 999 ms the toast is still attached; one more millisecond, reaching its 1000 ms
		// duration, removes it.
		AppHost.idleFor(999);
		assertSame(host.findViewById(android.R.id.content), toastView.getParent());
		AppHost.idleFor(1);
		assertNull(toastView.getParent());
		// With duration 0 the toast is still up after 60 seconds, and the next show replaces it,
		// leaving one child.
		ToastWindow.makeText(host, "一直在", 0, v -> calls++).show();
		AppHost.idleFor(60000);
		ToastWindow next = ToastWindow.makeText(host, "下一个", 0, v -> calls++);
		next.show();
		assertEquals(1, ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount());
		next.cancel();
		// cancel removes the toast once the looper runs.
		AppHost.idleFor(1);
		assertEquals(0, ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount());
	}
}
