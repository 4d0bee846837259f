// Stand-in for the uni-app SDK's io.dcloud.feature.uniapp.common.UniModule (the uni-app runtime is not
// served by any registry). Only the member that VoiceReadModule uses.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/** Base class of a uni-app native module; the runtime sets the page instance. */
public class UniModule {

    /**
     * Nothing in this stub assigns this field, so it stays null until set by hand; the uni-app
     * runtime fills it in.
     */
    public AbsSDKInstance mUniSDKInstance;
}
