package com.share.qq;

/**
 * Stand-in for a share callback type of the app's QQ share module: a QQ UI listener
 * (the app stores a QqShareCallback in a field of this type and hands it to QqShare.share).
 */
public interface ShareCallback extends com.tencent.tauth.IUiListener {
}
