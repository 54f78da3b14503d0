/*
 * Wraps exactly one content child and adds a four-pixel strip across its top that shows a
 * pull-to-refresh bar. A mostly vertical downward drag that starts while the content is scrolled
 * to its top is intercepted, and the drag distance widens the bar from the strip's centre; once
 * the bar fills, the next move starts refreshing and calls the listener. Whether the content is at
 * its top is found by searching it for a WebView or ACScrollMoreListView, following a ViewPager
 * into its current page only. A separately inflated header view with a text label goes into a
 * caller-supplied container during the pull and is removed on collapse, and the refresh and
 * collapse tasks run on the strip's own Timer.
 */
package android.common.framework.widget;

import android.common.framework.AppResources;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ACPullToRefreshView extends RelativeLayout {

    /**
     * Minimum downward travel, in pixels, before a drag counts as a pull.
     */
    private int touchSlop;

    private float startY;

    /**
     * Position of the down event; the intercept test, the pull distance and the pull-back check
     * measure from here.
     */
    private float downX, downY;

    private View contentView;

    private RefreshHeader header;

    /**
     * Set when a refresh starts; touches are ignored until the next down event clears it.
     */
    private boolean refreshTriggered = false;

    /**
     * Drag distance at the previous handled move; a smaller distance now means the finger moved
     * back up.
     */
    private float lastDragDistance;

    private OnRefreshListener refreshListener;

    /**
     * Container that receives the labelled header view during a pull; while it is null that view
     * is never shown.
     */
    private ViewGroup headerContainer;
    private View headerView;

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    public interface OnRefreshListener {

        void onRefresh();

    }

    public ACPullToRefreshView(Context context) {

        super(context);

    }

    public ACPullToRefreshView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.initViews(context);

    }

    public ACPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        this.initViews(context);

    }

    /**
     * Called by the AttributeSet constructors, so touchSlop and headerView are set only for views
     * inflated from XML or built with a style.
     */
    private void initViews(Context context) {

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = LayoutInflater.from(context).inflate(AppResources.Layout.pullRefreshHeader, null);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {

        this.refreshListener = listener;

    }

    /**
     * Works only after inflation, since header is created in onFinishInflate.
     */
    public void stopRefresh() {

        header.collapse();

    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        if (this.getChildCount() != 1) {

            throw new RuntimeException("ACPullToRefreshView can be only one child");

        }

        contentView = getChildAt(0);

        header = new RefreshHeader(getContext());

        // Four pixels tall across the width; with no position rules the RelativeLayout puts it at
        // the top, drawn over the content added earlier.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 4);

        this.addView(header, params);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // The raw action is compared, so pointer actions fall to the default case.
        final int action = e.getAction();

        boolean shouldInterceptTouch = false;

        switch (action) {

            case MotionEvent.ACTION_MOVE:

                // Down at y=100, a move to y=130 with 5 px sideways and a slop of 24 passes while
                // the content is at its top; later events then go to onTouchEvent.
                if (Math.abs(e.getX() - downX) < Math.abs(e.getY() - downY)

                        && e.getY() - downY > touchSlop

                        && isAtTop(contentView)) {

                    shouldInterceptTouch = true;

                }

                break;



            case MotionEvent.ACTION_DOWN:

                // Each gesture starts here: the down position is stored and the pull state,
                // including refreshTriggered, is cleared.
                downX = e.getX();

                downY = e.getY();

                lastDragDistance = 0;

                startY = e.getY();
                refreshTriggered = false;
                break;



            case MotionEvent.ACTION_UP:

                break;



            default:

                break;

        }



        return shouldInterceptTouch;

    }

    /**
     * A WebView is at its top when scrollY is 0 or less, an ACScrollMoreListView answers for
     * itself, and a pager or other group is judged by its first scrollable descendant. Any other
     * view, or a group with no such descendant, answers false, so no pull starts.
     */
    protected boolean isAtTop(View view) {

        if (view instanceof WebView) {

            if (((WebView) view).getScrollY() <= 0) {

                return true;

            } else {

                return false;

            }

        } else if (view instanceof ACScrollMoreListView) {

            return ((ACScrollMoreListView) view).isAtTop();

        } else if (view instanceof ViewPager) {

            if (((ViewPager) view).getChildCount() > 0) {

                ViewPager vp = (ViewPager) view;

                View cv = currentPage(vp);

                if (cv instanceof ViewGroup) {

                    View sv = this.findScrollableChild((ViewGroup) cv);
                    if(null != sv){
                        return this.isAtTop(sv);
                    }else{
                        return false;
                    }
                } else {

                    return false;

                }

            } else {

                return false;

            }

        } else if (view instanceof ViewGroup) {

            View sv = findScrollableChild((ViewGroup) view);
            if(null != sv){
                return this.isAtTop(sv);
            }else{
                return false;
            }

        } else {

            return false;

        }

    }

    /**
     * Depth-first search in child order for the first WebView or ACScrollMoreListView. A null page
     * from currentPage yields null because null fails every instanceof test.
     */
    private View findScrollableChild(View vg){
        if (vg instanceof WebView) {

            return vg;

        } else if (vg instanceof ACScrollMoreListView) {

            return vg;

        } else if (vg instanceof ViewGroup) {

            for (int i=0; i<((ViewGroup) vg).getChildCount(); i++){
                // The pager test comes before the general group test so only the current page of a
                // pager is searched.
                if(((ViewGroup) vg).getChildAt(i) instanceof  ViewPager){
                    View v = findScrollableChild(currentPage((ViewPager) ((ViewGroup) vg).getChildAt(i)));
                    if(null != v){
                        return v;
                    }
                }else if(((ViewGroup) vg).getChildAt(i) instanceof ViewGroup){
                    View v = findScrollableChild(((ViewGroup) vg).getChildAt(i));
                    if(null != v){
                        return v;
                    }
                }else if((((ViewGroup) vg).getChildAt(i) instanceof WebView) || (((ViewGroup) vg).getChildAt(i) instanceof ACScrollMoreListView)){
                    return ((ViewGroup) vg).getChildAt(i);
                }
            }

            return null;

        } else {
            return null;

        }
    }

    /**
     * The pager's child that shows its current item, or null. A pager keeps its children in the
     * order it added them, not by item, but lays each out at its item's offset.
     */
    private View currentPage(ViewPager vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            // With width 1080, no margin or padding and current item 2, the child laid out at left
            // 2160 matches.
            if (child.getLeft() - vp.getPaddingLeft() == (vp.getWidth() + vp.getPageMargin()) * vp.getCurrentItem()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // While refreshing, or once this gesture has triggered a refresh, events are left
        // unhandled.
        if(header.state == RefreshHeader.STATE_REFRESHING || refreshTriggered){
            return false;
        }

        int action = e.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:

                // With 80 recorded and the finger now 70 below the down point, the header
                // collapses.
                if(lastDragDistance > e.getY() - downY){//往回拉
		            header.collapse();
                    return false;
                }



                // Same slop and top test as interception, so the pull grows only while the content
                // stays at its top.
                if (e.getY() - downY > touchSlop && isAtTop(contentView)) {

                    // When the previous move filled the bar, this move starts the refresh instead
                    // of pulling further.
                    if (header.isFull()) {
                        refreshTriggered = true;
                        header.startRefreshing();

                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }

                    } else {

                        header.pullBy((int) (e.getY() - startY));

                    }

                    lastDragDistance = e.getY() - downY;

                    return true;

                }

                break;

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:

                // Releasing or cancelling collapses whatever was pulled.
                header.collapse();

                break;

        }

        return false;

    }

    /**
     * The indicator strip: a bar centred in its width plus circles, composed in an off-screen
     * bitmap. pullBy moves state from idle to pulling to full, startRefreshing sets refreshing,
     * and collapse cancels the refresh task and schedules a RectCollapseTask on the same Timer.
     */
    class RefreshHeader extends View {

        public static final int STATE_IDLE = 100;

        public static final int STATE_PULLING = 101;

        public static final int STATE_REFRESHING = 102;

        public static final int STATE_RELEASING = 103;

        public static final int STATE_FULL = 104;

        public int state = STATE_IDLE;

        /**
         * Spans the bar horizontally and the full strip height.
         */
        Rect indicatorRect = new Rect();

        private Paint paint = new Paint();

        int width;

        int height;

        /**
         * A single Timer runs its tasks one at a time on its own background thread.
         */
        private Timer timer = new Timer();

        AtomicInteger counter = new AtomicInteger();

        ArrayList<Circle> circles = new ArrayList<Circle>();

        ArrayList<Circle> pendingCircles = new ArrayList<Circle>();

        /**
         * Off-screen bitmap the size of the strip; each frame is composed here, then copied to the
         * view's canvas.
         */
        private Bitmap buffer;

        private Canvas bufferCanvas;

        private TimerTask refreshTask;

        private TimerTask collapseTask;

        public RefreshHeader(Context context) {

            super(context);

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {

            super.onSizeChanged(w, h, oldw, oldh);

            // A zero size is skipped, keeping the earlier bounds and buffer.
            if (w > 0 && h > 0) {

                width = w;

                height = h;

                // Zero width at the horizontal centre, so no bar shows until pullBy widens it.
                indicatorRect.set(width / 2, 0, width / 2, height);

                circles.clear();

                buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);

            }

        }

        @Override
        protected void onDraw(Canvas canvas) {

            // CLEAR wipes the whole buffer to transparent; SRC then writes the bar colour without
            // blending with what was there.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            bufferCanvas.drawPaint(paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setARGB(255, 2, 208, 110);

            bufferCanvas.drawRect(indicatorRect, paint);

            paint.setColor(Color.WHITE);

            for (int i = 0; i < circles.size(); i++) {

                // Each circle is centred at its position along x and the bar's vertical middle,
                // with the strip height as radius.
                bufferCanvas.drawCircle(circles.get(i).position,

                indicatorRect.height() / 2, height, paint);

            }

            canvas.drawBitmap(buffer, 0, 0, null);

        }

        public boolean isFull() {

            return state == RefreshHeader.STATE_FULL;

        }

        public void startRefreshing() {
            TextView pullTextView = (TextView) headerView.findViewById(AppResources.ViewId.pullText);
            pullTextView.setText("刷新中...");
            state = STATE_REFRESHING;
            refreshTask = new ParticleUpdateTask(this);
            // The refresh task runs at once and then every 17 ms, close to 60 times a second.
            timer.schedule(refreshTask, 0, 17);

        }

        public boolean isRefreshing() {

            return state == STATE_REFRESHING;

        }

        /**
         * Only an idle or pulling header responds, so full, refreshing or releasing headers ignore
         * further pulls.
         */
        public void pullBy(int dragDistance) {

            if (state == STATE_IDLE || state == STATE_PULLING) {//空闲态或下拉态切换到 pulling
                // Removing first lets addView succeed, since a view that already has a parent
                // cannot be added again.
                if(state == STATE_IDLE && null != headerContainer){
                    headerContainer.removeView(headerView);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            this.getContext().getResources().getDimensionPixelSize(AppResources.Dimen.pullHeaderHeight));
                    TextView pullTextView = (TextView) headerView.findViewById(AppResources.ViewId.pullText);
                    pullTextView.setText("下拉刷新");
                    headerContainer.addView(headerView, layoutParams);
                }

                state = STATE_PULLING;

                // The bar is twice dragDistance wide around the centre: in a 1080 strip a pull of
                // 300 spans 240 to 840, and 540 or more fills it and sets STATE_FULL.
                indicatorRect.left = width / 2 - dragDistance;

                indicatorRect.right = width / 2 + dragDistance;

                if (indicatorRect.width() >= width) {

                    indicatorRect.left = 0;

                    indicatorRect.right = width;

                    state = STATE_FULL;

                }

                // postInvalidate requests a redraw and may be called off the UI thread.
                postInvalidate();

            }

        }

        /**
         * Removes the labelled header view in every state, but starts the collapse animation only
         * from pulling, full or refreshing.
         */
        public void collapse() {
            if(null != headerContainer){
                headerContainer.removeView(headerView);
            }

            if(state ==  STATE_IDLE || state == STATE_RELEASING){//空闲态、释放中
                return;
            }

            if (refreshTask != null) {
                refreshTask.cancel();
            }

            // Integer division: a 600 px bar gives 200 / 600 = 0, raised to the 10 ms floor; a 10
            // px bar gives 20 ms.
            int period = 200 / indicatorRect.width();

            period = period < 10 ? 10 : period;

            collapseTask = new RectCollapseTask(this);
            timer.schedule(collapseTask, 0, period);

        }

        /**
         * A dot moving along x: start puts it at 0 with speed 1 and a limit, advance adds the
         * speed and deactivates it at the limit, and accelerate adds 2, so speed goes 1, 3, 5.
         */
        class Circle {

            public int position;

            public int number;

            public int limit;

            public int speed;

            public boolean active;

            public void start(int width, int number) {

                this.number = number;

                active = true;

                speed = 1;

                position = 0;

                this.limit = width;

            }

            public void advance() {

                position += speed;

                if (position >= limit) {

                    active = false;

                }

            }

            public void accelerate() {

                speed += 2;

            }

        }

    }

}
