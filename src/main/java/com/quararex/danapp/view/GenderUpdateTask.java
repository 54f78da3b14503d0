/*
 * Repaints the two gender buttons from the owner's gender field: the selected one gets its
 * highlighted background and the other gets the off background.
 */
package com.quararex.danapp.view;

import com.quararex.danapp.R;

class GenderUpdateTask implements Runnable {
    final GenderSettingsView owner;

    GenderUpdateTask(GenderSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // update ui
        if (owner.gender == 0) {
            owner.femaleView.setBackgroundResource(R.drawable.personal_tv_gender_female);
            owner.maleView.setBackgroundResource(R.drawable.personal_tv_gender_off);
        } else if (owner.gender == 1) {
            owner.femaleView.setBackgroundResource(R.drawable.personal_tv_gender_off);
            owner.maleView.setBackgroundResource(R.drawable.personal_tv_gender_male);
        } else if (owner.gender == 2) {
            owner.femaleView.setBackgroundResource(R.drawable.personal_tv_gender_off);
            owner.maleView.setBackgroundResource(R.drawable.personal_tv_gender_off);
        }
    }
}
