package com.mitano.clife;

/**
 * A server call that ServiceCallbackAdapter issues again after an error, as long as retries are
 * left.
 */
abstract class IService {

	/**
	 * Retries left; ServiceCallbackAdapter decrements it before each retry.
	 */
	int retryCount;

	/**
	 * Issues the same call again.
	 */
	abstract void retry();
}
