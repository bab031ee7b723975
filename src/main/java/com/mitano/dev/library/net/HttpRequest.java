/*
 * Concrete request that stores the call's url, params, result type and callback and shows the
 * optional loading dialog. It then queues a GET or POST task when the network is up, or posts a
 * what 3 message when it is not. Responses are parsed as JSON into the given result type.
 */
package com.mitano.dev.library.net;

import android.content.Context;

import com.mitano.dev.library.net.json.JsonUtil;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.Map;

/**
 * 网络请求客户端
 *
 */
public class HttpRequest extends BaseRequest {

    public HttpRequest(Context context) {
        super(context);
    }


    public HttpRequest(Context context, LoadingDialog dialog) {
        super(context, dialog);
    }


    /**
     * Returns this request. ResponseHandler reads these same fields later, so starting another
     * call on this object before the first finishes changes the tag, url, method and callback that
     * the first result is reported with.
     */
    public BaseRequest post(String url, Map<String, String> params, Class<?> resultType, RequestCallback callback) {
        this.url = url;
        this.params = params;
        this.responseType = resultType;
        this.callback = callback;
        this.method = "post";
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            RequestExecutor.getInstance().execute(new PostTask(this));
        } else {
            // Even with no network, the result goes through the handler, so onNetworkUnavailable
            // runs later on the handler's thread rather than inside this call.
            handler.sendEmptyMessage(3);
        }

        return this;
    }

    public BaseRequest get(String url, Map<String, String> params, String charset, Class<?> resultType, RequestCallback callback) {
        this.url = url;
        this.params = params;
        this.responseType = resultType;
        this.callback = callback;
        this.method = "get";
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            // charset goes to NetworkUtils.buildQuery as its second argument. getUtf8 passes "UTF-8"
            // there instead.
            RequestExecutor.getInstance().execute(new GetTask(this, charset));
        } else {
            handler.sendEmptyMessage(3);
        }
        return this;
    }

    public BaseRequest getUtf8(String url, Map<String, String> params, Class<?> resultType, RequestCallback callback) {
        this.url = url;
        this.params = params;
        this.responseType = resultType;
        this.callback = callback;
        this.method = "get";
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            RequestExecutor.getInstance().execute(new GetTask(this, "UTF-8"));
        } else {
            handler.sendEmptyMessage(3);
        }
        return this;
    }


    /**
     * new String(result) decodes with the platform default charset, and a null return makes the
     * task report failure.
     */
    @Override
    BaseResult parseResponse(byte[] result) {
        // Json转化
        return JsonUtil.fromJson(new String(result), responseType);
    }


}
