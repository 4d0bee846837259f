package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * An accessory flown in by the live video page's animation; the listeners only pass it along.
 */
public class LiveVideoAccessory implements java.io.Serializable {
}
