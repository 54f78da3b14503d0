/*
 * Builds a screen for publishing a post made of a title, two option texts and up to two pictures,
 * and sends them all as one request. Tapping picture A or B sets picIndex to 1 or 2 and opens a
 * chooser popup. The camera uses picIndex as its request code and the gallery uses picIndex+2, and
 * onActivityResult maps both back to slot 1 or 2 before loading the image with a slot-aware
 * listener. submit copies the shared fields (bitmaps, texts, singleOn, stored location) into a
 * request, calls the API, and hands the response to onSubmitResult. Pressing back asks for
 * confirmation whenever hasContent finds anything entered.
 */
package com.quararex.danapp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.common.framework.core.DeviceInfo;
import android.common.framework.exception.FrameworkException;
import android.common.framework.util.Logger;
import android.common.framework.util.StringUtils;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quararex.danapp.BitmapUtils;
import com.quararex.danapp.R;
import com.quararex.danapp.model.Location;
import com.quararex.danapp.model.http.request.SelectSumbitRequest;
import com.quararex.danapp.model.http.response.SelectSumbitResponse;
import com.quararex.danapp.service.GetLocationService;
import com.quararex.danapp.ui.AppPrefs;
import com.quararex.danapp.view.GestureView;
import com.quararex.danapp.widget.TitleBar;

import java.io.File;

@EActivity
public class PublishActivity extends BaseActivity implements android.view.View.OnClickListener {
	
	private static final String TAG = "PublishActivity";
	private TitleBar titleBar;
	private ViewGroup singleSelectLayout;
	private ImageView singleSelectImage;
	ImageView pictureAImage;
	ImageView pictureBImage;
	Bitmap bitmapA;
	Bitmap bitmapB;
	EditText editTextA;
	EditText editTextB;
	EditText contentEdit;
	PopupWindow cancelPopup;
	PopupWindow selectPopup;
	/**
	 * Path of the file the camera is told to write into. It is also stored through AppPrefs so
	 * onActivityResult can recover it when this field is empty.
	 */
	private String photoPath;
	private DisplayImageOptions imageOptions;
	/**
	 * Slot being edited: 1 for picture A, 2 for picture B. It is the camera request code directly
	 * and, plus 2, the gallery request code, so results 3 and 4 mean gallery picks.
	 */
	private int picIndex;
	private GestureView gestureRoot;
	/**
	 * These flags feed hasContent, and resetSelectImage clears them together with the matching
	 * bitmap.
	 */
	boolean aPicked = false;
	boolean bPicked = false;
	/**
	 * Toggled by the single-select control; submit sends type 0 when it is on and 1 when it is
	 * off.
	 */
	private boolean singleOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_publish);
		startService(new Intent(this,GetLocationService.class));
		// Images are cached in memory, scaled exactly to the requested size and rotated according
		// to their EXIF data.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				   .cacheInMemory(true)
				   .imageScaleType(ImageScaleType.EXACTLY)
				   .considerExifParams(true).build();
		initViews();
		initListeners();
		
	}
	
	@Override
	protected void initViews() {
		titleBar = (TitleBar) findViewById(R.id.tb_publish);
		singleSelectLayout = (ViewGroup) findViewById(R.id.layout_single_select);
		singleSelectImage = (ImageView) findViewById(R.id.iv_single_select);
		pictureAImage = (ImageView) findViewById(R.id.iv_a_select_pic);
		pictureBImage = (ImageView) findViewById(R.id.iv_b_select_pic);
		editTextA = (EditText) findViewById(R.id.et_a_select);
		editTextB = (EditText) findViewById(R.id.et_b_select);
		contentEdit = (EditText) findViewById(R.id.et_publish_content);
		gestureRoot = (GestureView) findViewById(R.id.layout_root);
		
	}
	@Override
	protected void initListeners() {
		titleBar.setMenuClickListener(new PublishBackListener(this));
		titleBar.setActionClickListener(new PublishValidateListener(this));
		gestureRoot.setGestureListener(new PublishGestureListener(this));
		singleSelectLayout.setOnClickListener(this);
		singleSelectImage.setOnClickListener(this);
		pictureAImage.setOnClickListener(this);
		pictureBImage.setOnClickListener(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Configuration changes are ignored.
	}
	@Override
	public void onClick(View view) {
		// The layout and the image inside it toggle the same flag, and the icon is swapped so it
		// always matches the new value.
		if(view == singleSelectLayout || view == singleSelectImage) {
			singleOn = !singleOn;
			singleSelectImage.setImageResource(singleOn ? R.drawable.publish_single_on : R.drawable.publish_single_off);
		} else if(view == pictureAImage) {
			picIndex = 1;
			// The keyboard is hidden before the full-screen chooser popup is shown, so it does not
			// stay over the popup.
			hideKeyboard(view);
			showSelectDialog();
		} else if(view == pictureBImage) {
			picIndex = 2;
			hideKeyboard(view);
			showSelectDialog();
		}
	}
	
	/**
	 * Runs off the UI thread and reads the views and bitmaps from there. The token signs the
	 * timestamp, so setTimestr must come before sign. On FrameworkException the progress is
	 * dismissed, a network error toast is shown and onSubmitResult is not called.
	 */
	@Background
	protected void submit() {
		showProgress("正在发布");
		SelectSumbitRequest request = new SelectSumbitRequest();
		Location location = AppPrefs.loadLocation(this);
		if(location !=null) {
			// Coordinates are sent as "latitude,longitude"; for example 31.2 and 121.5 give
			// "31.2,121.5". Without a stored location, neither the address nor the city is set.
			request.setAdress(String.valueOf(location.getLatitude())+","+String.valueOf(location.getLongitude()));
			request.setCtiy(location.getCity());
		}
		request.setTimestr(AppPrefs.currentTimestamp());
		request.setToken(AppPrefs.sign(this, request.getTimestr()));
		request.setS_a(BitmapUtils.bitmapToBase64(bitmapA));
		// A file name is sent only when picture data exists, otherwise null. A and B take separate
		// clock reads, so their names are equal when both reads fall in the same millisecond.
		request.setS_ajpg(StringUtils.isEmpty(request.getS_a()) ? null : System.currentTimeMillis() + ".png");
		request.setS_aval(trimText(editTextA.getEditableText().toString()));
		request.setS_b(BitmapUtils.bitmapToBase64(bitmapB));
		request.setS_bjpg(StringUtils.isEmpty(request.getS_b()) ? null : System.currentTimeMillis() + ".png");
		request.setS_bval(trimText(editTextB.getEditableText().toString()));
		request.setS_title(trimText(contentEdit.getEditableText().toString()));
		request.setS_type(singleOn ? 0 : 1);
		SelectSumbitResponse response = null;
		try {
			response = this.getApiService().submitSelect(String.valueOf(AppPrefs.getUserId(this)), DeviceInfo.getInstance().getChannel(), request);
		} catch (FrameworkException e) {
			Logger.logException(e);
			dismissProgress();
			showToast(getString(R.string.error_no_network));
			return;
		}
		onSubmitResult(response);
	}
	
	@UiThread
	void onSubmitResult(SelectSumbitResponse response) {
		dismissProgress();
		if(response == null || !response.isSuccess()) {
			showToast("发布失败");
		} else {
			showToast(response.getMsg());
			if(response.getState() ==1 && response.getSelect() != null) {
				Intent intent = new Intent(this,SelectActivity_.class);
				intent.putExtra("s_id", String.valueOf(response.getSelect().getS_id()));
				startActivityForResult(intent, 0);
				this.finish();
			}
		}
	}
	
	/**
	 * Trims outer whitespace first, then removes every remaining newline; for example "  a\nb \n"
	 * becomes "a\nb" and then "ab".
	 */
	private String trimText(String str) {
		return str.trim().replaceAll("\n", "");
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	void openCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			final String path = Environment.getExternalStorageDirectory() + File.separator  
	                + Environment.DIRECTORY_DCIM + File.separator + "Camera";
			File dir = new File(path);
	        if (!dir.exists()) {
	            dir.mkdirs();
	        }
			File file = new File(path,System.currentTimeMillis() + ".jpg");
			file.createNewFile();
			file.setWritable(true, false);
			photoPath = file.getPath();
			AppPrefs.saveTakePicPath(this, photoPath);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, picIndex);
		} catch (Exception e) {
			showToast(getString(R.string.no_sdcard));
			Logger.logException(e);
		}
	}
	
	/**
	 * Its result arrives in the else branch of onActivityResult, which resolves the picked content
	 * URI to a file path.
	 */
	final void openGallery() {
		Intent intent =new Intent(Intent.ACTION_PICK,
		MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// gallery request codes are the camera ones offset by 2
		startActivityForResult(intent, picIndex+2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, and photoPath is left as it was.
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == 1 || requestCode ==2) {
				// When the field is empty as the result arrives, the path saved in AppPrefs is
				// used instead and then cleared. If neither is set, a no-picture toast is shown
				// and nothing is loaded.
				if(StringUtils.isEmpty(photoPath)) {
					photoPath = AppPrefs.getTakePicPath(this);
					if(StringUtils.isEmpty(photoPath)) {
						showToast(getString(R.string.error_no_pic));
						return;
					}
					AppPrefs.saveTakePicPath(this, "");
				}
				Logger.info(TAG, "" + photoPath);
				Uri uri = Uri.fromFile(new File(photoPath));
				Logger.info(TAG, "" + uri);
				// Asks the media scanner to index the new photo so it shows up in the gallery.
				this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
				loadImage(uri.toString(), requestCode);
			} else {
				// Handles request codes 3 and 4: the DATA column gives a file path, which is
				// loaded into slot requestCode-2, so 4 maps to slot 2 (B). Null data or an empty
				// cursor throws, and that is only logged. The cursor is closed in every case.
				Cursor cursor = null;
				try {
					Uri uri = data.getData();
					final String[] columns = {MediaStore.Images.Media.DATA };
					cursor = this.getContentResolver().query(uri, columns,null,null,null);
					cursor.moveToFirst();
					String photoPath = cursor.getString(cursor.getColumnIndex(columns[0]));
					loadImage("file://"+new File(photoPath).getPath(), requestCode-2);
				} catch (Exception e) {
					Logger.logException(e);
				} finally {
					if(cursor != null) cursor.close();
				}
			}
		}
	}
	
	private void loadImage(String uri, int slot) {
		// The image is decoded toward a 500x500 target, and the listener receives the slot so it
		// knows which picture to fill.
		ImageLoader.getInstance().loadImage(uri, new ImageSize(500,500),imageOptions, new PublishImageLoadListener(this, slot));
	}

	/**
	 * Only picIndex 1 or 2 has an effect: that slot's flag and bitmap are cleared and its
	 * placeholder icon is restored.
	 */
	final void resetSelectImage() {
		if(picIndex == 1) {
			aPicked = false;
			bitmapA = null;
			pictureAImage.setImageResource(R.drawable.take_pic_icon);
		} else if(picIndex == 2) {
			bPicked = false;
			bitmapB = null;
			pictureBImage.setImageResource(R.drawable.take_pic_icon);
		}
	}
	
	private void showCancelDialog() {
		// The popup is built once and reused on every later call. It covers the whole screen and
		// is focusable, and the background drawable is what lets outside touches and back dismiss
		// it.
		if(cancelPopup == null) {
			ViewGroup view = (ViewGroup) LayoutInflater.from(PublishActivity.this).inflate(R.layout.dialog_publish_cancel, null);
			View cancelMask = view.findViewById(R.id.layout_dialog_cancel);
			Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
			Button okButton = (Button) view.findViewById(R.id.btn_ok);
			cancelMask.setOnClickListener(new PublishCloseDialogListener(this));
			cancelButton.setOnClickListener(new PublishDismissFinishListener(this));
			okButton.setOnClickListener(new PublishDialogCancelListener(this));
			cancelPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			cancelPopup.setFocusable(true);
			cancelPopup.setOutsideTouchable(true);
			cancelPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		cancelPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
	}
	
	private void showSelectDialog() {
		// Built lazily like the cancel popup; a tap on the root view dismisses it, and each of the
		// three icons has its own listener.
		if(selectPopup == null) {
			ViewGroup view = (ViewGroup) LayoutInflater.from(PublishActivity.this).inflate(R.layout.dialog_publish_select_pic, null);
			ImageView gallery = (ImageView) view.findViewById(R.id.iv_dialog_gallery);
			ImageView takePic = (ImageView) view.findViewById(R.id.iv_dialog_takepic);
			ImageView delete = (ImageView) view.findViewById(R.id.iv_dialog_deletepic);
			view.setOnClickListener(new PublishDialogDismissListener(this));
			gallery.setOnClickListener(new PublishGalleryListener(this));
			takePic.setOnClickListener(new PublishCameraListener(this));
			delete.setOnClickListener(new PublishDeletePicListener(this));
			selectPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			selectPopup.setFocusable(true);
			selectPopup.setOutsideTouchable(true);
			selectPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		selectPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
	}
	
    /**
     * True when any of the three texts is non-empty, when either picture has been picked, or when
     * single mode is on.
     */
    private boolean hasContent() {
    	return !StringUtils.isEmpty(contentEdit.getEditableText().toString()) 
    			|| !StringUtils.isEmpty(editTextA.getEditableText().toString()) 
    			|| !StringUtils.isEmpty(editTextB.getEditableText().toString())
    			|| aPicked || bPicked || singleOn;
    }
    
    private void hideKeyboard(View view) {
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);     
    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
	
	@Override
	public void onBackPressed() {
		// With content present, the user must confirm through the popup; otherwise the screen
		// closes at once with a slide animation.
		if(hasContent()) {
			hideKeyboard(contentEdit);
			showCancelDialog();
		} else {
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
	
}
