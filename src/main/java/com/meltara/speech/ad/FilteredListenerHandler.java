/*
 * Serves as the invocation handler for a dynamic VoiceAdListener proxy, which ShowAdLoadCallback
 * builds around the client's listener. Calls are forwarded to the wrapped listener, except
 * onAdShow, which is swallowed.
 */
package com.meltara.speech.ad;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 转发回调给用户的监听，但屏蔽 onAdShow
 */
public class FilteredListenerHandler implements InvocationHandler {
    public final VoiceAdListener listener;

    public FilteredListenerHandler(AdRequester adRequester, VoiceAdListener voiceAdListener) {
        this.listener = voiceAdListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Object methods such as equals, hashCode and toString run on this handler instead of on
        // the wrapped listener.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // The method is matched by name alone, so any method called onAdShow is dropped, and
        // returning null suits its void result.
        if (TextUtils.equals(method.getName(), "onAdShow")){
            //不能触发 onAdShow
            return null;
        }
        return method.invoke(listener, args);
    }
}
