package com.quararex.danapp.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

	/**
	 * The vote's "+1": rises by its own height while fading out; the listener hears its end.
	 */
	public static Animation createTranslateFadeAnimation(Animation.AnimationListener listener) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1));
		set.addAnimation(new AlphaAnimation(1, 0));
		set.setDuration(800);
		set.setAnimationListener(listener);
		return set;
	}

	/**
	 * The like icon swells to 1.5 times around its centre and back.
	 */
	public static Animation createScaleAnimation() {
		ScaleAnimation scale = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(200);
		scale.setRepeatCount(1);
		scale.setRepeatMode(Animation.REVERSE);
		return scale;
	}
}
