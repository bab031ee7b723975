package com.mitano.dev.library;

/**
 * 来自业务层向服务器发送的对象
 */
public class RequestPayload {

}
