package com.mitano.dev.library.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the HTTP request tasks (PostTask, GetTask) off the main thread.
 */
public final class RequestExecutor {
	private static final ExecutorService instance = Executors.newFixedThreadPool(4);

	private RequestExecutor() {
	}

	public static ExecutorService getInstance() {
		return instance;
	}
}
