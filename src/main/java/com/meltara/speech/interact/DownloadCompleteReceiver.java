/*
 * Forwards the download-complete broadcast registered by BaseInteractAdActivity to its host, which
 * resets the download button through refreshDownloadState; the intent contents are not read.
 */
package com.meltara.speech.interact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final BaseInteractAdActivity host;

    public DownloadCompleteReceiver(BaseInteractAdActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.refreshDownloadState();
    }
}
