/*
 * Wraps a response with an Integer code, a msg and a typed data payload. Success is judged by the
 * code alone, and lost login by the msg or the code.
 */
package com.mitenex.zhuji.entity.base;

public class BaseResult<T> {
    public Integer code;

    public String msg;

    public T data;

    /*请求是成功的*/
    public boolean surcess() {
        // Two codes count as success, so a 106 response is treated like 0.
        return code == 0 || code == 106;
    }

    /*未登录或登录已失效*/
    public boolean isNoLogin() {
        // A login loss is reported by either signal alone: the literal msg or code 201.
        return "exam_token_failure".equals(msg) || code == 201;
    }
}
