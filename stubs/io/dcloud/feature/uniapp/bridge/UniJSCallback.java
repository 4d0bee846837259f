// Stand-in for the uni-app SDK's io.dcloud.feature.uniapp.bridge.UniJSCallback (the uni-app runtime is
// not served by any registry). Only the members that VoiceReadModule uses.
package io.dcloud.feature.uniapp.bridge;

/** A JS callback handed to a module method. */
public interface UniJSCallback {

    /** Calls the JS callback once; the runtime then drops it. */
    void invoke(Object data);

    /** Calls the JS callback and keeps it usable for later calls. */
    void invokeAndKeepAlive(Object data);
}
