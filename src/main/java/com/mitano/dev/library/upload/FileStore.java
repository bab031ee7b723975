/*
 * Stores one string in a named file inside the app's private files directory. write replaces the
 * whole file, read returns the whole content, and exists checks whether the file is there. None of
 * these throw on I/O failure: write reports false and read returns an empty string. An empty read
 * can therefore mean a missing, unreadable or empty file.
 */
package com.mitano.dev.library.upload;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileStore {
	private Context context = null;
	private String fileName = "";

	public FileStore(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	/**
	 * 检查文件是否存在
	 * 
	 * @return
	 */
	public boolean exists() {
		File file = new File(context.getFilesDir(), fileName);

		boolean result = false;
		try {
			if (file.exists()) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 写入文件
	 * 
	 * @param content
	 *            写入的内容
	 * @return
	 */
	public boolean write(String content) {
		File file = new File(context.getFilesDir(), fileName);
		if (file.exists()) {
			// The old file is removed first, so a shorter content leaves no trailing bytes from
			// the previous one.
			file.delete();
		}
		boolean result = false;
		try (FileOutputStream fos = new FileOutputStream(file)) {
			// Encodes with the platform default charset, the same one read uses to decode.
			fos.write(content.getBytes());
			fos.flush();
			result = true;
		} catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e1) {
			result = false;
		}

		return result;

	}

	/**
	 * 文件读取
	 * 
	 * @return
	 */
	public String read() {
		File file = new File(context.getFilesDir(), fileName);
		String result = "";
		try (RandomAccessFile inOut = new RandomAccessFile(file, "r")) {
			// The buffer is sized to the whole file, read in one go.
			byte[] buffer = new byte[(int) inOut.length()];
			inOut.readFully(buffer);
			result = new String(buffer);
		} catch (FileNotFoundException e) {
			// A missing file reads as an empty string, the same as an empty one.
			result = "";
		} catch (IOException e) {
			result = "";
		}
		return result;

	}

}
