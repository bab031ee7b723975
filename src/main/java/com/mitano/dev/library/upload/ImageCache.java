/*
 * Keeps downscaled copies of images in an "imagecache" folder under the app's cache directory, on
 * external storage unless it is unmounted and removable. saveCompressed decodes a source file at a
 * reduced sample size and writes it there as PNG under the source's file name. It returns the new
 * path, or an empty string on any failure. findCachedFile looks up a cached copy by that same file
 * name. clearExpiredFiles deletes files whose modification time is more than 15 days from now.
 * getImageCacheDir creates the folder on each call, so the other methods can use it without
 * checking.
 */
package com.mitano.dev.library.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.mitano.dev.library.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
	// 图片缓存失效时间15天
	private static long cacheExpiryMillis = 15 * 24 * 3600 * 1000l;

	private static Bitmap decodeSampledBitmap(String picPath, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this decode allocates no pixels and only fills the source
		// width and height into options.
		BitmapFactory.decodeFile(picPath, options);

		// 计算inSampleSize值
		options.inSampleSize = BitmapSizes.calculateInSampleSize(options, reqWidth, reqHeight);
		Logger.debug("inSampleSize = "+options.inSampleSize);
		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		// The second decode returns the downscaled bitmap, or null when the file cannot be
		// decoded.
		return BitmapFactory.decodeFile(picPath, options);
	}

	public static String findCachedFile(Context context, String filePath) {
		String fileName = PathUtil.getLastSegment(filePath);
		if ("".equals(fileName)) {
			return "";
		}

		File dir = new File(getImageCacheDir(context));
		if (dir.isDirectory()) {
			File[] tempList = dir.listFiles();
			for (File file : tempList) {
				String tempPath = file.getAbsolutePath();
				// Matching is by file name only, so the first cached file with the same name is
				// returned whatever folder the source came from.
				if (fileName
						.equals(PathUtil.getLastSegment(tempPath))) {
					return tempPath;
				}
			}
		}

		return "";
	}

	public static String saveCompressed(Context context,
			String fileFullPath, int width, int height) {
		Bitmap bitmap = null;
		Logger.debug("fileFullPath = "+fileFullPath);
		bitmap = decodeSampledBitmap(fileFullPath, width, height);
		if (bitmap != null) {
			Logger.debug("Bitmap width = "+bitmap.getWidth()+
					" - height = "+bitmap.getHeight());

			String fileName = PathUtil.getLastSegment(fileFullPath);
			// The cache directory path ends with a separator, so the name is appended directly. A
			// cached file with the same name is replaced.
			String outfilepath = getImageCacheDir(context) + fileName;
			Logger.debug("outfilepath = "+outfilepath);
			FileOutputStream fos;
			try {
				File f = new File(outfilepath);
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();
				fos = new FileOutputStream(f);
				// 将压缩的图片保存
				try {
					// For PNG, the quality argument of 100 has no effect because the format is
					// lossless. A false result returns an empty path, and the finally block still
					// closes the stream.
					if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
						return "";
					}
					fos.flush();
				} finally {
					fos.close();
				}

				return outfilepath;
			} catch (FileNotFoundException e) {
				Logger.error(e);
				return "";
			} catch (IOException e) {
				Logger.error(e);
				return "";
			}
		} else {
			return "";
		}
	}

	public static void clearExpiredFiles(Context context) {
		File rootDir = new File(getImageCacheDir(context));
		long time = System.currentTimeMillis();
		if (rootDir.isDirectory()) {
			File[] fileList = rootDir.listFiles();
			for (File file : fileList) {
				if (file.isFile()
						&& Math.abs(time - file.lastModified()) > cacheExpiryMillis) {
					file.delete();
				}
			}
		}
	}

	public static void renameFile(String filePath, String newPath) {
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			file.renameTo(new File(newPath));
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isExternalStorageRemovable() {
		// Builds before Gingerbread cannot answer this, so they count storage as removable.
		return (!VersionUtil.hasGingerbread() || Environment.isExternalStorageRemovable());
	}
	public static String getImageCacheDir(Context context) {
		// The returned path ends with a separator, so callers can append a file name to it.
		String path = getBaseCacheDir(context).getAbsolutePath()
				+ File.separator + "imagecache" + File.separator;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return path;
	}

	private static File getBaseCacheDir(Context context) {
		// The internal cache is used only when external storage is both unmounted and removable.
		// Otherwise the external cache directory is used.
		File dir = new File(
				(!Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())
						&& isExternalStorageRemovable()) ? context.getCacheDir().getPath()
						: getExternalCacheDir(context).getPath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;

	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private static File getExternalCacheDir(Context context) {
		File externalCacheDir;
		// From Froyo the platform gives the external cache directory. Older builds get the same
		// conventional path assembled by hand.
		if (VersionUtil.hasFroyo()) {
			externalCacheDir = context.getExternalCacheDir();
		} else {
			String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
			externalCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
		}
		return externalCacheDir;
	}

}
