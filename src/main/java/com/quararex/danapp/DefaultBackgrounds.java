package com.quararex.danapp;

/**
 * The backgrounds a select side without a picture shows; the server names one by its index.
 */
public class DefaultBackgrounds {

	private static final int[] BACKGROUNDS = { R.drawable.default_back_0, R.drawable.default_back_1,
			R.drawable.default_back_2, R.drawable.default_back_3, R.drawable.default_back_4,
			R.drawable.default_back_5, R.drawable.default_back_6 };

	/**
	 * An index out of 0..6 gives the first background.
	 */
	public static int getDefaultBackground(int index) {
		return index >= 0 && index < BACKGROUNDS.length ? BACKGROUNDS[index] : BACKGROUNDS[0];
	}
}
