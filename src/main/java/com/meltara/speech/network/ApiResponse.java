package com.meltara.speech.network;

/**
 * The server's response envelope: {"code":200,"msg":"...","data":...}.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    /**
     * Passed to onSuccess as is, so it may be null.
     */
    public T data;
}
