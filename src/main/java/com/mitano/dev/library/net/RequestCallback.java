package com.mitano.dev.library.net;

/**
 * 响应结果回调
 */
public abstract class RequestCallback {

    /**
     * 请求成功后回调
     * @param tag 标识 用于区分多个任务 这样可以在同一个RequestCallback中区分多种请求
     * @param result 响应数据
     */
    protected  abstract void onSuccess(String tag, BaseResult result);

    /**
     * 请求失败的回调
     * 如响应码非200、响应为空、解析结果为空或请求过程中出现异常
     *
     * @param tag 标识 用于区分多个任务 这样可以在同一个RequestCallback中区分多种请求
     * @param URL 请求URL
     * @param method 请求方法
     */
    protected  abstract void onError(String tag, String URL, String method);

    /**
     * 网络不可用
     *
     * @param tag 标识 用于区分多个任务 这样可以在同一个RequestCallback中区分多种请求
     * @param URL 请求URL
     * @param method 请求方法
     */
    protected abstract void onNetworkUnavailable(String tag, String URL, String method);

}
