package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * <p>SDK 对话框基类</p>
 * Base of the SDK dialogs; the theme is normally {@code R.style.xlx_voice_dialog}.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        // A themeResId of 0 gives the context's default dialog theme.
        super(context, themeResId);
    }
}
