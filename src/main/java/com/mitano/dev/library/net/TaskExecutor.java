package com.mitano.dev.library.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the longer tasks (downloads, chat uploads) off the main thread, apart from the requests.
 */
public final class TaskExecutor {
	private static final ExecutorService instance = Executors.newFixedThreadPool(2);

	private TaskExecutor() {
	}

	public static ExecutorService getInstance() {
		return instance;
	}
}
