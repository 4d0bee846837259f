package com.meltara.speech.network;

/**
 * A failed request: the server's code and message, or NET_ERROR_CODE for a transport failure.
 */
public class ApiError {
    /**
     * Either a server code or VoiceConstant.NET_ERROR_CODE. The message may be null.
     */
    public int code;
    public String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
