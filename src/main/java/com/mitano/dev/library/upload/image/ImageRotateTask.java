/*
 * Corrects an image file's orientation on a background thread. It reads the EXIF orientation tag,
 * and for the 90, 180 or 270 degree values it decodes the image, rotates the pixels and overwrites
 * the same path as JPEG. The RotateCallback then gets the success flag and the path on the UI
 * thread.
 */
package com.mitano.dev.library.upload.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageRotateTask extends AsyncTask<String, Integer, Boolean> {
	private String imagePath;
	private RotateCallback callback;

	public ImageRotateTask(RotateCallback callback) {
		this.callback = callback;
	}

	/**
	 * Reads the rotation of the image
	 * 
	 * @param path
	 *            the path
	 * @return the exif rotation
	 */
	public int getExifRotation(String path) {
		// Stays 0 if the file can't be read, the tag is missing, or the orientation is any other
		// value, including mirrored ones.
		int rotation = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 0);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		}
		return rotation;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The path is kept in a field so onPostExecute can pass it to the callback.
		imagePath = params[0];
		int rotation = this.getExifRotation(imagePath);

		// With no rotation, the file is left untouched and the result is true.
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);

			Bitmap oldBmp = BitmapFactory.decodeFile(imagePath);
			// The rotated bitmap has swapped sides for 90 and 270. For example, 4000x3000 becomes
			// 3000x4000.
			Bitmap newBmp = Bitmap.createBitmap(oldBmp, 0, 0,
					oldBmp.getWidth(), oldBmp.getHeight(), matrix, true);

			File file = new File(imagePath);
			if (file.exists()) {
				// The original is removed before the rotated image is written to the same path.
				file.delete();
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				// Quality 90 is used for the rewritten JPEG.
				newBmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A failure to open, flush or close the file reports false.
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);// 执行完成
		if (callback != null) {
			// Runs on the UI thread after doInBackground.
			callback.onRotateResult(result, imagePath);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);// 更新进度
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
