package com.share.qq;

/**
 * Stand-in for a listener type of the app's QQ share module: a QQ UI listener.
 */
public interface QqShareListener extends com.tencent.tauth.IUiListener {
}
