package com.share.qq;

/**
 * Stand-in for the QQ share module's callback for sport shares (a QQ UI listener).
 */
public interface QqShareCallback extends ShareCallback {
}
