package com.quararex.danapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararex.danapp.R;
import com.quararex.danapp.ui.AppPrefs;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

/**
 * Entry screen. It registers for push, then shows either the two-page first-start guide or a
 * welcome screen that moves to the menu after two seconds. The first-start flag is cleared as soon
 * as the guide is chosen, so the guide appears only once even if it is left early. guideShown
 * tracks which layout is up: the enter button calls showWelcome, which resets the flag and swaps
 * the layout. The back key works only while the guide is showing.
 */
public class WelcomeActivity extends BaseActivity {

    private boolean guideShown = false;
    private ViewPager guidePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration starts before the layout is chosen. Its callback starts the user-info
        // service on both success and failure.
        XGPushManager.registerPush(getApplicationContext(),
                                   new WelcomePushCallback(this));

        // 获取首次启动标志
        if (AppPrefs.isFirstStart(this)) {
            guideShown = true;
            
            //设置不为首次启动
            AppPrefs.setFirstStart(this, false);
            
            setContentView(R.layout.activity_guide);
            guidePager = (ViewPager) findViewById(R.id.vp_guide);
            guidePager.setAdapter(new GuidePagerAdapter());
            guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));

            // 导航图片第几页
            ImageView imageView = (ImageView) ((ViewGroup) findViewById(R.id.layout_divide)).getChildAt(0);
            // Page 0's indicator is set by hand because the page listener only fires when the page
            // changes.
            imageView
                    .setImageResource(R.drawable.welcome_iv_on);

            ImageView iv_go = (ImageView) findViewById(R.id.iv_go);
            iv_go.setOnClickListener(new GuideEnterListener(this));

        } else {
            showWelcome();
        }
    }

    /**
     * Replaces the current layout with the welcome layout and posts the jump to the menu after
     * 2000 ms. Each call posts another jump.
     */
    final void showWelcome() {
        guideShown = false;
        setContentView(R.layout.activity_welcome);
        Handler handler = new Handler();
        handler.postDelayed(new WelcomeJumpRunnable(this), 2 * 1000);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the welcome screen, so the timed jump cannot be skipped by going
        // back.
        if (guideShown) {
            super.onBackPressed();
        }
    }

    /**
     * Pager over two views that are inflated once and kept for the adapter's life. instantiateItem
     * adds the stored view and returns it, destroyItem removes that same view, and
     * isViewFromObject compares by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private ArrayList<View> pageViews;

        public GuidePagerAdapter() {
            pageViews = new ArrayList<View>();
            pageViews.add(LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.layout_guide_one, null));
            pageViews.add(LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.layout_guide_two, null));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

}
