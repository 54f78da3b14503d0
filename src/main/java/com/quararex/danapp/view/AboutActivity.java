/*
 * Shows the About screen. It finds the title bar, version text and update text, wires the menu,
 * share and update-check click listeners, fills in the app's version name, and sizes the update
 * text to three fifths of the screen width. onInit runs findViews before setupViews because setup
 * uses the fields found there.
 */
package com.quararex.danapp.view;

import android.common.framework.util.Logger;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.danapp.R;
import com.quararex.danapp.widget.TitleBar;

public class AboutActivity extends BaseView {

    private TitleBar titleBar;
    private TextView versionText;

    TextView updateText;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        findViews();
        setupViews();
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void findViews() {
        titleBar = (TitleBar) findView(R.id.tb_about);
        versionText = (TextView) findView(R.id.tv_version);
        updateText = (TextView) findView(R.id.tv_update);
    }

    @Override
    protected void setupViews() {
        titleBar.setMenuClickListener(new MenuClickListener(this));
        titleBar.setActionClickListener(new ShareClickListener(this));

        versionText.setText(getVersionName());
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width is multiplied by 3 before the integer division by 5, so a 1080 px wide
        // display gives 648 px; dividing first would truncate 3/5 to 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels * 3 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        updateText.setLayoutParams(params);
        updateText.setOnClickListener(new UpdateCheckClickListener(this));
    }

    /**
     * Reads versionName from this app's own package info with flags 0; on NameNotFoundException it
     * logs and returns null, which setText shows as empty text.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        return versionName;
    }
}
