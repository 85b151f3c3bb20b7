/*
 * Lets the user take a photo or pick one from the gallery, crops it, and returns a cached copy.
 * Both paths end in a crop request with code 6 at 300 by 300. When that returns, onActivityResult
 * reads small.jpg from the external storage root, saves it with ImageUtils.saveBitmapToCache and
 * returns the saved path as the "headPath" extra. On Android 6.0 and later, the camera path first
 * checks the camera permission, and onRequestPermissionsResult opens the camera once it is
 * granted. finish applies the theme's close animations, which onCreate reads.
 */
package com.elsavex.ui.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.util.ImageCropHelper;
import com.elsavex.util.ImageUtils;
import com.elsavex.util.StorageUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.view.CustomToast;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 上传头像选择照片和拍照的弹出页面
 */
public class SelectHeadActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set by openCamera and read when request code 1 returns; the camera writes its picture to
	 * this file through EXTRA_OUTPUT.
	 */
	private File photoFile;
	protected int closeEnterAnim;
	protected int closeExitAnim;

	private void bindClickListeners() {
		findViewById(R.id.btnTakePhoto).setOnClickListener(this);
		findViewById(R.id.btnSelectImage).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	private void loadAnimations() {
		// Two lookups: first the theme's window animation style, then the close enter and exit
		// animations inside that style. A missing attribute yields 0.
		TypedArray a1 = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
		int resId = a1.getResourceId(0, 0);
		a1.recycle();
		TypedArray a2 = getTheme().obtainStyledAttributes(resId,
				new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
		closeEnterAnim = a2.getResourceId(0, 0);
		closeExitAnim = a2.getResourceId(1, 0);
		a2.recycle();
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the closing transition uses the animations loaded in
		// onCreate.
		overridePendingTransition(closeEnterAnim, closeExitAnim);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap;
		switch (requestCode) {
		// Only a non-null data counts here, but the image itself is read from the fixed small.jpg
		// path. If that file is missing or fails to decode, no result is set and the activity
		// stays open.
		case 6:// 剪裁图片后返回的数据
			if (data != null) {
				Uri smallUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()
						+ "/small.jpg");
				bitmap = null;
				try {
					bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(smallUri));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (null != bitmap) {
					String cachePath = ImageUtils.saveBitmapToCache(this, bitmap);
					Intent backInfoIntent = new Intent();
					backInfoIntent.putExtra("headPath", cachePath);
					setResult(RESULT_OK, backInfoIntent);
					finish();
				}
			}
			break;
		case 1:// 拍照后返回的数据
			// The camera's output is found through photoFile rather than through data, because
			// openCamera chose the output file.
			if (null != photoFile && StringUtils.isNotBlank(photoFile.getAbsolutePath())) {
				startActivityForResult(ImageCropHelper.createCropIntent(photoFile.getAbsolutePath(), 300, 300),
						6);
			}
			break;
		case 2:// 调用系统相册时，会返回的数据
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					// The picked content URI is turned into a file path through the MediaStore
					// DATA column, since the crop helper is given a path.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
					cursor.moveToFirst();
					int column = cursor.getColumnIndex(proj[0]);
					String path = cursor.getString(column);
					if (StringUtils.isNotBlank(path)) {
						startActivityForResult(ImageCropHelper.createCropIntent(path, 300, 300),
								6);
					}
					cursor.close();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTakePhoto:
			// The permission request below uses code 1, which is separate from activity request
			// code 1 used for the camera.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 在android6.0系统上，获取相机权限
				int hasCameraPermission = ContextCompat.checkSelfPermission(SelectHeadActivity.this, Manifest.permission.CAMERA);
				if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
					//没有权限，申请权限
					ActivityCompat.requestPermissions(SelectHeadActivity.this, new String[]{Manifest.permission.CAMERA}, 1);

				} else {
					openCamera();
				}
			} else {
				openCamera();
			}
			break;
		case R.id.btnSelectImage:
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 2);
			break;
		case R.id.btn_cancel:// 取消
			finish();
			break;
		}
	}

	//打开相机
	private void openCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoFile = new File(StorageUtils.getCacheDir(this) + File.separator,
				StringUtils.generateUniqueId() + ".jpg");
		cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(cameraIntent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor("#00000000");
		setContentView(R.layout.activity_selecthead_choice);
		bindClickListeners();
		loadAnimations();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here, and it goes through finish so the custom
		// close animation is used.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// An empty grantResults array counts as refused.
				boolean cameraAccepted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
				if (cameraAccepted) {//授权成功之后，调用系统相机进行拍照操作等
					openCamera();
				}else {//用户授权拒绝之后，友情提示一下就可以了
					CustomToast.fromResId(this,R.string.camer_permission, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
}
