/*
 * Starts picking an image: a dialog offers the camera or the gallery, and a square crop can
 * follow. takePhoto stores the target file path in the static imagePathName, which
 * getImagePathName and cropImage read later, so they are only meaningful after a photo was
 * started, and only the latest path is kept. getPath and getAbsoluteImagePath turn a gallery Uri
 * into a file path by reading the MediaStore DATA column.
 */
package cynemex.anchor.contact.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.cynemex.base.utils.LogUtil;

import java.io.File;

import cynemex.anchor.contact.R;

/**
 * 选图：拍照(requestCode 1)或相册(2)，系统裁剪(5003，结果的bitmap在extras的"data"里)。
 * 拍照的图存到getImagePathName()。
 */
public class SelectImageUtils {

	/**
	 * Set only by takePhoto and null until it runs; each new photo replaces the previous path.
	 */
	private static String imagePathName;

	/**
	 * 头像：选好后由调用方裁剪
	 */
	public static void selectedImageNew(Activity activity) {
		// Shows the same dialog as selectedImage; no crop is started here.
		selectedImage(activity);
	}

	public static void selectedImage(final Activity activity) {
		String[] items = new String[]{activity.getString(R.string.photo_takepictrue), activity.getString(R.string.photo_album)};
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is the first item (camera); any other index opens the gallery.
				if (which == 0) {
					takePhoto(activity);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startForResult(activity, intent, 2);
				}
			}
		}).show();
	}

	private static void takePhoto(Activity activity) {
		File dir = new File(Environment.getExternalStorageDirectory(), "GoddessImage");
		dir.mkdirs();
		// The current millisecond time names the file, so each shot gets a new file.
		imagePathName = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to this file, so the caller reads it
		// through getImagePathName rather than from the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePathName)));
		startForResult(activity, intent, 1);
	}

	/**
	 * 拍照的图的路径
	 */
	public static String getImagePathName() {
		return imagePathName;
	}

	/**
	 * 裁剪后的图保存用的文件名
	 */
	public static String getImageName() {
		// Returns a new name on each call, so call it once and keep the result.
		return "crop_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 裁剪刚拍的照片
	 */
	public static void cropImage(Activity activity) {
		doCropPhoto(activity, new File(imagePathName));
	}

	public static void doCropPhoto(Activity activity, File file) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 crop scaled to 300 by 300; return-data asks for the bitmap in the result extras
		// instead of a file.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startForResult(activity, intent, 5003);
	}

	private static void startForResult(Activity activity, Intent intent, int requestCode) {
		// When no app can handle the intent it is only logged, and the activity gets no result for
		// that request code.
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			LogUtil.e("SelectImageUtils --- 没有可用的应用！");
		}
	}

	/**
	 * 相册返回的uri对应的文件路径(API 18及以下)
	 */
	public static String getAbsoluteImagePath(Activity activity, Uri uri) {
		return getDataColumn(activity, uri, null, null);
	}

	/**
	 * 相册返回的uri对应的文件路径(API 19起，含文档uri)
	 */
	public static String getPath(Activity activity, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(activity, uri)) {
			// A document id looks like "primary:DCIM/a.jpg" or "image:42"; split[1] is the part
			// after the colon.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// "primary:DCIM/a.jpg" becomes "<external storage>/DCIM/a.jpg"; the part before
				// the colon is not looked at.
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// "image:42" becomes a MediaStore query for the row with _ID 42.
				return getDataColumn(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
			}
			// Document Uris from any other provider give null.
			return null;
		}
		// A plain content Uri, such as a gallery pick, is queried directly.
		return getDataColumn(activity, uri, null, null);
	}

	private static String getDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Reads only the first row and gives null when there is none; the cursor is closed in
			// every case.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
