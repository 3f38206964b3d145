/*
 * Runs an image-picking flow. Building the object shows a two-entry dialog. The first entry starts
 * the camera, which writes to the fixed file from getPhotoPath. The other entry opens the gallery
 * picker. Results reach the caller's onActivityResult with request code 1 (camera) or 0 (gallery).
 * For code 0 the caller turns the returned Intent into a path with getCameraPath, and either path
 * can then be loaded scaled down with readBitmapAutoSize.
 */
package com.duowan.tqyx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择头像：弹出“拍照 / 从相册选择”，结果回到 activity 的 onActivityResult：
 * 请求码 0 为相册（路径由 getCameraPath 从返回的 Intent 取得），1 为拍照（照片存于 getPhotoPath）
 */
public class PhotoUtil {
	/**
	 * The longest side, in pixels, that readBitmapAutoSize reduces an image to before decoding
	 * stops halving.
	 */
	private static final int MAX_SIZE = 800;

	public PhotoUtil(final Activity activity) {
		new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera stores the full image in this file instead of returning
							// it in the result Intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoPath())));
							activity.startActivityForResult(intent, 1);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, 0);
						}
					}
				}).show();
	}

	/**
	 * 拍照保存的位置
	 */
	public static String getPhotoPath() {
		return new File(Environment.getExternalStorageDirectory(), "tqyx_photo.jpg").getPath();
	}

	/**
	 * 相册返回的图片路径，取不到时为 null
	 */
	public static String getCameraPath(Activity activity, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		// A file Uri already carries the path; any other Uri is resolved through the media store's
		// DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 按比例缩小读取，长边不超过 MAX_SIZE
	 */
	public static Bitmap readBitmapAutoSize(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample size doubles until the long side fits. A 3000x2000 image gives 3000, then
		// 1500, then 750, so the sample is 4 and the result is about 750x500. If the bounds can't
		// be read, outWidth is -1, the sample stays 1 and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
