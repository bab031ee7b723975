/*
 * Runs after an uncaught exception. It writes the throwable's stack trace and each cause to Logger
 * as one info message, then shows a long toast using the handler's context.
 */
package com.mitano.dev.library.upload;

import android.os.Looper;
import android.widget.Toast;

import com.mitano.dev.library.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

class CrashReportThread extends Thread {
	final Throwable throwable;
	final CrashHandler handler;

	CrashReportThread(CrashHandler handler, Throwable throwable) {
		super();
		this.handler = handler;
		this.throwable = throwable;
	}

	public void run() {
		// Looper.prepare lets this background thread show a Toast. The Looper.loop call at the end
		// then blocks, so the thread stays alive to display it.
		Looper.prepare();
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);

		throwable.printStackTrace(printWriter);

		Throwable cause = throwable.getCause();

		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		// Closing flushes the PrintWriter, so writer.toString() holds the whole trace.
		printWriter.close();
		Logger.logInfo("error info = " + writer.toString());

		Toast.makeText(handler.context, "抱歉，程序异常错误，即将退出应用！",
				Toast.LENGTH_LONG).show();

		Looper.loop();
	}
}
