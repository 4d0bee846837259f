/*
 * Ends a request by dismissing its loading dialog and then finishing every activity held by
 * ActivityStack, on success and on error alike. The Boolean result and the error details are not
 * read.
 */
package com.meltara.speech.ad;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.network.ApiError;
import com.meltara.speech.network.ResponseCallback;

public class DialogDismissCallback extends ResponseCallback<Boolean> {
    public final LoadingDialog dialog;

    public DialogDismissCallback(AdRequester adRequester, LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Boolean data) {
        dialog.dismiss();
        ActivityStack.Holder.INSTANCE.finishAll();
    }

    @Override
    public void onError(ApiError error) {
        dialog.dismiss();
        ActivityStack.Holder.INSTANCE.finishAll();
    }
}
