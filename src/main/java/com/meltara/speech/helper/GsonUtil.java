/*
 * Holds one Gson instance shared by the SDK.
 */
package com.meltara.speech.helper;

import com.google.gson.Gson;

public class GsonUtil {

    public static final Gson gson = new Gson();
}
