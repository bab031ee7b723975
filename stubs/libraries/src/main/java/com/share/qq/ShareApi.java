package com.share.qq;

/**
 * Stand-in for a type of the app's share module that the app only declares a field of
 * (shareApi, always null); nothing of it is used.
 */
public class ShareApi {
}
