/*
 * Base for views that show a Select's counts, each supplying its own root view.
 */
package com.quararex.danapp.widget;

import android.view.View;

import com.quararex.danapp.model.Select;

public abstract class SelectMode {
	public abstract void bind(Select select);
	public abstract void bindWithWidth(Select select, int width);
	public abstract View getView();
}
