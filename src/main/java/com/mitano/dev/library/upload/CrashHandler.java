package com.mitano.dev.library.upload;

import android.content.Context;
import android.util.Log;

/**
 * Constructing it installs it as the process-wide default handler. The previous handler is kept
 * and still runs after each crash, so the process ends as it would without this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Class<?> targetClass = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	Context context;

	public CrashHandler(Context context, Class<?> targetClass) {
		this.context = context;
		this.targetClass = targetClass;
		// This must be read before the replacement, or the saved handler would be this instance.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// A null throwable goes straight to the previous handler. A reported crash first gives the
		// report thread 3 seconds to show its toast, then goes to the previous handler too, which
		// ends the process.
		if (!reportCrash(throwable) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				// Gives the report thread 3 seconds before the previous handler runs.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("ERROR", "error : ", e);
			}
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, throwable);
			}
		}
	}

	/**
	 * Logs the crash on a separate thread.
	 *
	 * @return false if there is nothing to report
	 */
	private boolean reportCrash(Throwable throwable) {
		if (throwable == null) {
			return false;
		}
		new CrashReportThread(this, throwable).start();
		return true;
	}
}
