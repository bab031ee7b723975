package com.mitano.dev.library.upload;

import android.content.Context;
import android.util.Log;

/**
 * Constructing it installs it as the process-wide default handler. The previous handler is kept as
 * the fallback.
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
		// The previous handler runs only when nothing was reported, which means the throwable is
		// null.
		if (!reportCrash(throwable) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				// Gives the report thread 3 seconds before this handler returns.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("ERROR", "error : ", e);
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
