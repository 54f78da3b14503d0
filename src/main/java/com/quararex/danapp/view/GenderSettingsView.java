/*
 * Lets the user pick or clear a gender with two toggle buttons. Construction finds the views and
 * wires listeners, then afterInit loads the stored user's gender and repaints. A click sends the
 * new value through UserEditTask on a background thread. The result returns via onGenderSaved,
 * which posts UserEditResultTask to the UI thread. The gender field is changed only by afterInit
 * and by a confirmed save, and refreshGender paints from that field.
 */
package com.quararex.danapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.quararex.danapp.R;
import com.quararex.danapp.activity.LoveActivity_;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.response.UserEidtResponse;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.widget.TitleBar;

public class GenderSettingsView extends BaseView implements View.OnClickListener {
    TextView maleView;
    TextView femaleView;
    private ViewGroup loveLayout;
    private TitleBar titleBar;

    // 0 female, 1 male, 2 not set
    int gender;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // findViews must come first because setupListeners attaches to the views it finds.
        findViews();
        setupListeners();
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void afterInit() {
        // Starts at 2, so a missing stored user shows both buttons off.
        gender = 2;
        User user = AppPrefs.loadUser(getActivity());
        if (user != null) {
            gender = user.getU_sex();
        }
        refreshGender();
    }

    @Override
    protected void findViews() {
        maleView = (TextView) findView(R.id.tv_gender_male);
        femaleView = (TextView) findView(R.id.tv_gender_female);
        loveLayout = (ViewGroup) findView(R.id.layout_love);
        titleBar = (TitleBar) findView(R.id.tb_personal);
    }

    @Override
    protected void setupListeners() {
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        loveLayout.setOnClickListener(this);
        titleBar.setMenuClickListener(new TitleBarMenuListener(this));
    }

    @Override
    public void onClick(View v) {
        // A tap on the selected gender clears it to 2; otherwise it selects that gender. Example:
        // with gender 1, tapping male submits 2 and tapping female submits 0. A stored value
        // outside 0–2 matches no branch, so both buttons do nothing.
        if (v == maleView) {
            if (gender == 0 || gender == 2) {
                submitGender(1);
            } else if (gender == 1) {
                submitGender(2);
            }
        } else if (v == femaleView) {
            if (gender == 2 || gender == 1) {
                submitGender(0);
            } else if (gender == 0) {
                submitGender(2);
            }
        } else if (v == loveLayout) {
            startActivity(new Intent(getActivity(), LoveActivity_.class));
        }
    }

    // update ui

    final void refreshGender() {
        // Posted with runOnUiThread because it is also called from UserEditTask on the background
        // thread when the request fails.
        getActivity().runOnUiThread(new GenderUpdateTask(this));
    }

    /**
     * The requested gender is passed to the task only; the field keeps the old value until the
     * server confirms.
     */
    private void submitGender(int gender) {
        showProgress("正在提交");
        BackgroundExecutor.execute(new UserEditTask(this, gender));
    }

    /**
     * Called from the worker thread, so the result is moved to the UI thread before it touches
     * views.
     */
    void onGenderSaved(UserEidtResponse response, int gender) {
        getActivity().runOnUiThread(new UserEditResultTask(this, response, gender));
    }
}
