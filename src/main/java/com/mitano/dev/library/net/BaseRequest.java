/*
 * Holds the state of one HTTP request. HttpRequest fills it in, the GET and POST tasks read it on
 * a worker thread, and ResponseHandler reads it again when it delivers the result to the callback.
 */
package com.mitano.dev.library.net;

import android.content.Context;
import android.os.Handler;

import com.mitano.dev.library.RequestPayload;
import com.mitano.dev.library.view.LoadingDialog;

import java.util.Map;

public abstract class BaseRequest {
    /** 任务TAG */
    public String tag = "";
    protected BaseRequest self = null;
    protected Context context;

    /** UI等待层 */
    protected LoadingDialog loadingDialog;

    public Handler handler;

    protected String url = "";
    protected Map<String, String> params = null;
    protected String body = "";
    protected RequestPayload requestData;
    protected String method;
    protected RequestCallback callback;

    protected Class<?> responseType;


    abstract BaseResult parseResponse(byte[] result);


    protected BaseRequest(Context context) {
        this.context = context;

        // Handler() binds to the calling thread's Looper, so a request must be built on a thread
        // that has one, and every callback then runs on that thread.
        handler = new ResponseHandler(this);

        self = this;
    }

    protected BaseRequest(Context context, LoadingDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;

        handler = new ResponseHandler(this);

        self = this;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


}
