/*
 * Edits a free-text list of interests and submits it to the server. The field is refilled from the
 * stored user's category on each resume, and four tag buttons each add a fixed word to it at most
 * once. submitEdit builds a request signed with a timestamp and calls userEidt. Through the
 * generated LoveActivity_ subclass it runs on a background executor, and its response reaches
 * onSubmitResult on the UI thread. onSubmitResult may store the returned user and then leave the
 * screen. The title bar's menu and action buttons get separate listener objects that hold this
 * activity.
 */
package com.quararex.danapp.activity;

import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;
import android.common.framework.util.StringUtils;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.quararex.danapp.R;
import com.quararex.danapp.model.User;
import com.quararex.danapp.model.http.request.UserEidtRequest;
import com.quararex.danapp.model.http.response.UserEidtResponse;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.widget.TitleBar;

@EActivity
public class LoveActivity extends BaseActivity implements OnClickListener{

	private TitleBar titleBar;
	private EditText contentEditText;
	private Button dateButton;
	private Button outfitButton;
	private Button lunchButton;
	private Button shoppingButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_love);
		initViews();
		initListeners();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so returning here replaces any unsent text with the stored
		// category. With no stored user, the field keeps whatever it had.
		User user = AppPrefs.loadUser(LoveActivity.this);
		if (user != null) {
			contentEditText.setText(user.getU_catgory());
		}
	}
	@Override
	protected void initViews() {
		shoppingButton = (Button) findViewById(R.id.btn_love_gouwu);
		lunchButton = (Button) findViewById(R.id.btn_love_wufan);
		outfitButton = (Button) findViewById(R.id.btn_love_zhuozhuang);
		dateButton = (Button) findViewById(R.id.btn_love_yuehui);
		contentEditText = (EditText) findViewById(R.id.et_love_content);
		
		titleBar = (TitleBar) findViewById(R.id.tb_love);
	}
	@Override
	protected void initListeners() {
		shoppingButton.setOnClickListener(this);
		lunchButton.setOnClickListener(this);
		outfitButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		titleBar.setMenuClickListener(new LoveBackListener(this));
		titleBar.setActionClickListener(new LoveSubmitListener(this));
		
	}
	 @Background
     void submitEdit() {
		 showProgress("正在提交");
         UserEidtRequest request = new UserEidtRequest();
         request.setA_catgory(contentEditText.getEditableText().toString());
         // The sex field is copied only when a user is stored; otherwise the request leaves it
         // unset.
         if(AppPrefs.loadUser(LoveActivity.this)!=null)
         {
         request.setA_sex(AppPrefs.loadUser(LoveActivity.this).getU_sex());
         }
         
         // The token is signed over the same timestamp string that is sent, so timestr must be set
         // before sign is called.
         request.setTimestr(AppPrefs.currentTimestamp());
         request.setToken(AppPrefs.sign(LoveActivity.this, request.getTimestr()));
         
         // webService invoke
         UserEidtResponse response;
         // On FrameworkException the progress is dismissed, a no-network toast is shown and
         // onSubmitResult is never reached. Other exceptions are not caught here.
         try {
             response = getApiService().userEidt(AppPrefs.getUserId(LoveActivity.this)+"", DeviceInfo.getInstance().getChannel(), request);
         } catch (FrameworkException e) {
             Logger.logException(e);
             dismissProgress();
             showToast(getResources().getString(R.string.error_no_network));
         return;
         }

         // post to ui
         onSubmitResult(response);
     }
	 
	 @UiThread
     void onSubmitResult(UserEidtResponse response) {
		 // Progress is dismissed first in every case. A null or unsuccessful response shows the
		 // fixed failure toast and stays on the screen. A successful one shows the server's
		 // message, stores the returned user only when its state is 1, and then leaves through
		 // onBackPressed.
		 dismissProgress();
         if(response != null && response.isSuccess()){
        	 showToast(response.getMsg());
        	 if(response.getState()==1){
               AppPrefs.saveUser(LoveActivity.this, response.getUser());	 
        	 }
 			onBackPressed();
         }
         else{
         	showToast("保存失败，请稍后重试");
         }
     }
	 
	 
	@Override
	public void onClick(View v) {
		// Each tag button appends its word, with a leading space, only when the word does not
		// already occur anywhere in the text. For example, pressing the same button twice adds it
		// once, and the same word typed by hand also blocks it.
		if (v == shoppingButton) {
			if (!StringUtils.contains(contentEditText.getEditableText()
					.toString(), "购物")) {
				contentEditText.append(" 购物");
			}
		}
		else if (v == lunchButton) {
			if (!StringUtils.contains(contentEditText.getEditableText()
					.toString(), "午饭")) {
				contentEditText.append(" 午饭");
			}
		}
		else if (v == outfitButton) {
			if (!StringUtils.contains(contentEditText.getEditableText()
					.toString(), "着装")) {
				contentEditText.append(" 着装");
			}
		}
		else if (v == dateButton) {
			if (!StringUtils.contains(contentEditText.getEditableText()
					.toString(), "约会")) {
				contentEditText.append(" 约会");
			}
		}				
	}

}
