/*
 * Runs once per process, before any activity, to prepare the shared objects the screens depend on.
 * onCreate fills the process-wide registry, which screens then read through getComponent.
 */
package com.quararex.danapp;

import android.app.Application;
import android.common.framework.core.DeviceInfo;
import android.common.framework.core.registry.ComponentRegistryImpl;
import android.common.framework.service.AsyncService;
import android.common.framework.service.ServiceLocator;
import android.common.framework.task.HttpManager;
import android.common.framework.widget.ACPullToRefreshViewOld;
import android.common.framework.widget.ACScrollMoreListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what every screen uses: the HTTP service and the API locator in the registry, the
 * device info, the image loader and the list widgets' progress drawables.
 */
public class DanApplication extends Application {

	/**
	 * Null until onCreate runs.
	 */
	private static DanApplication instance;

	public static DanApplication getInstance() {
		return instance;
	}

	/**
	 * Returns null for a type that was never registered; AsyncService and ServiceLocator are only
	 * there once onCreate has run.
	 */
	public <T> T getComponent(Class<T> type) {
		return ComponentRegistryImpl.getInstance().getService(type);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must come before any code reads the channel or the device id.
		DeviceInfo.getInstance().init(this);
		ComponentRegistryImpl registry = ComponentRegistryImpl.getInstance();
		// One HttpManager for the whole process, built on the application context rather than an
		// activity.
		registry.registerService(AsyncService.class, new AsyncService(new HttpManager(this)));
		registry.registerService(ServiceLocator.class, new ServiceLocator());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Static settings, so they must be in place before these list widgets are first created.
		ACScrollMoreListView.setIndeterminateDrawableId(R.drawable.ac_progress_1);
		ACPullToRefreshViewOld.setIndeterminateDrawableId(R.drawable.ac_progress_2);
	}
}
