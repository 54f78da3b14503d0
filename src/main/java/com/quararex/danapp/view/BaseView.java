/*
 * Base class for view controllers that live inside a MenuBaseActivity: its helper methods forward
 * to one static activity, so every instance shares it and setActivity must run before any subclass
 * is constructed. Construction drives the subclass hooks, calling onInit with a null Bundle and
 * then afterInit; the other hooks are empty defaults that a subclass overrides as needed.
 */
package com.quararex.danapp.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quararex.danapp.R;
import com.quararex.danapp.SelectEggsApi;
import com.quararex.danapp.activity.MenuBaseActivity;
import com.quararex.danapp.widget.TitleBar;
import com.umeng.socialize.controller.UMSocialService;

public abstract class BaseView {
    /**
     * Static, so setActivity swaps the activity for every live instance at once; each helper reads
     * it at call time.
     */
    private static MenuBaseActivity activity;

    /**
     * This runs before the subclass's own field initializers, so a subclass field given an
     * initializer would be reset after onInit or afterInit set it.
     */
    public BaseView() {
        onInit(null);
        afterInit();
    }
    public static void setActivity(MenuBaseActivity activity) {
        BaseView.activity = activity;
    }
    public View findView(int rid) {
        return activity.findViewById(rid);
    }

    public SlidingMenu getSlidingMenu() {
        return activity.getSlidingMenu();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public Activity getActivity() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public SelectEggsApi getService() {
        return activity.getApiService();
    }

    public void showProgress(String message) {
        activity.showProgress(message);
    }

    public void hideProgress() {
        activity.hideProgress();
    }

    public void showLoading() {
        activity.showLoading();
    }

    public void hideLoading() {
        activity.hideLoading();
    }

    public void showToast(String message) {
        activity.showToast(message);
    }

    public void showMessage(String message) {
        activity.showMessage(message);
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public UMSocialService getShareService() {
        return activity.getSocialService();
    }

    public void decrementUnreadCount() {
        activity.decrementUnreadCount();
    }

    public abstract TitleBar getTitleBar();

    public void onResume() {

    }

    public void onMenuChanged(boolean opened) {

    }

    public void onDeactivate() {
    }

    /**
     * When getTitleBar returns null, the alert state is dropped with no effect.
     */
    public void setMenuAlert(boolean hasAlert) {
        if (getTitleBar() != null) {
            getTitleBar().setMenuIcon(hasAlert ? R.drawable.x_titlebar_menu_red : R.drawable.x_titlebar_menu);
        }
    }

    /**
     * Receives null from the constructor. BaseView never calls findViews, setupListeners or
     * setupViews itself, so an override that needs them calls them from here.
     */
    protected void onInit(Bundle savedInstanceState) {
    }

    protected void findViews() {
    }

    protected void setupListeners() {
    }

    protected void setupViews() {
    }

    public void afterInit() {
    }
}
