/*
 * Gives every activity the same feedback helpers: a single progress dialog, short toasts and
 * alerts with one OK button. Each helper posts its work through runOnUiThread, so a worker thread
 * may call it directly. initViews and initListeners are empty hooks for subclasses to override.
 */
package android.common.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * The base of the app's activities: a progress dialog, toasts and messages, all safe to call
 * from any thread.
 */
public class ACBaseActivity extends Activity {

	/**
	 * Built on the first showProgress and reused afterwards, so an activity has at most one
	 * progress dialog; it is only read or written inside runOnUiThread runnables.
	 */
	private ProgressDialog progressDialog;

	protected void initViews() {
	}

	protected void initListeners() {
	}

	public void showProgress(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(ACBaseActivity.this);
				}
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		});
	}

	public void showLoading() {
		showProgress(null);
	}

	/**
	 * Does nothing if showProgress was never called or the dialog is already hidden.
	 */
	public void dismissProgress() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	public void hideProgress() {
		dismissProgress();
	}

	public void hideLoading() {
		dismissProgress();
	}

	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ACBaseActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ACBaseActivity.this).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
