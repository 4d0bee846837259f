package com.meltara.speech.aidl;

// Sets up the SDK in the service's process with the host's config and login.
interface IVoiceReadService {
    void init(String appId, String appSecret, boolean debug, String token, String trackId);
}
