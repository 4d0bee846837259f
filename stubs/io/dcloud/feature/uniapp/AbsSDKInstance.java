// Stand-in for the uni-app SDK's io.dcloud.feature.uniapp.AbsSDKInstance (the uni-app runtime is not
// served by any registry). Only the member that VoiceReadModule uses.
package io.dcloud.feature.uniapp;

import android.content.Context;

/** The page instance a module belongs to; gives the page's context. */
public class AbsSDKInstance {

    private final Context context;

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
