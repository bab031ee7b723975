/*
 * Turns the what codes sent by the request tasks into callback calls on the handler's thread: 1
 * calls onSuccess with msg.obj, 2 calls onError and 3 calls onNetworkUnavailable. Each case first
 * dismisses the request's loading dialog if it is showing, and a null callback just skips the
 * call.
 */
package com.mitano.dev.library.net;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {

    final BaseRequest request;

    ResponseHandler(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Values other than 1, 2 and 3 are ignored, and the dialog stays shown.
        switch (msg.what) {
            case 1:
                // 请求成功

                if (request.loadingDialog != null && request.loadingDialog.isShowing()) {
                    request.loadingDialog.dismiss();
                }

                if (request.callback != null) {
                    // msg.obj is cast to BaseResult, so a what 1 message must carry one.
                    request.callback.onSuccess(request.tag, (BaseResult) msg.obj);
                }
                break;
            case 2:
                // 请求失败

                if (request.loadingDialog != null && request.loadingDialog.isShowing()) {
                    request.loadingDialog.dismiss();
                }

                if (request.callback != null) {
                    request.callback.onError(request.tag, request.url, request.method);
                }
                break;
            case 3:
                // 网络不可用

                if (request.loadingDialog != null && request.loadingDialog.isShowing()) {
                    request.loadingDialog.dismiss();
                }

                if (request.callback != null) {
                    request.callback.onNetworkUnavailable(request.tag, request.url, request.method);
                }
                break;
            default:
                break;
        }
    }
}
