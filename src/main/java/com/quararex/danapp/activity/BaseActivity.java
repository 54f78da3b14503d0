/*
 * Base for the app's screens. On creation it looks up the SelectEggsApi service through the
 * application's ServiceLocator and keeps it for getApiService. It also reports each resume and
 * pause to MobclickAgent analytics.
 */
package com.quararex.danapp.activity;

import android.common.framework.ACBaseActivity;
import android.common.framework.service.ServiceLocator;

import com.quararex.danapp.DanApplication;
import com.quararex.danapp.SelectEggsApi;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends ACBaseActivity {

	
	private SelectEggsApi apiService;
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The service is assigned only after super.onCreate, so getApiService returns null until
		// onCreate has run.
		apiService = DanApplication.getInstance().getComponent(ServiceLocator.class).getService(SelectEggsApi.class);
	}
	
	
	
	
	public SelectEggsApi getApiService(){
		return apiService;
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
