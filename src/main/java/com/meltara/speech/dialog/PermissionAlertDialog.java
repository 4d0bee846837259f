/*
 * Non-cancelable alert with a title, a body, a confirm button and an underlined cancel button;
 * each button click goes to its own replaceable callback, and a null callback simply dismisses.
 * The view tree is inflated in the constructor, so texts can be filled before show, but it becomes
 * the content only in onCreate. The static factory builds a preset prompt whose confirm requests
 * WRITE_EXTERNAL_STORAGE with request code 2 and whose cancel only dismisses. The user's answer
 * arrives in the activity's onRequestPermissionsResult, not here.
 */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;

/**
 * <p>权限提示对话框</p>
 */
public class PermissionAlertDialog extends BaseDialog {

    public TextView titleText;
    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;

    public ViewGroup contentView;

    //确定按钮回调
    public DialogCallback confirmCallback;

    //取消按钮回调
    public DialogCallback cancelCallback;

    /**
     * <p>请求相册</p>
     */
    public static PermissionAlertDialog createPermissionDialog(Activity activity){
        MicPermission permission = new MicPermission("相册授权","授权后可实现您图片的取用与上传，快去授权上传截图拿奖励吧","快去授权","不授权，不要奖励");
        PermissionAlertDialog dialog = new PermissionAlertDialog(activity);
        String title = permission.getTitle();
        // Title and content are null-checked because a layout may lack them; confirm and cancel
        // were already dereferenced in the constructor.
        if (dialog.titleText != null) {
            dialog.titleText.setText(title);
        }
        String tip = permission.getTip();
        if (dialog.contentText != null) {
            dialog.contentText.setText(tip);
        }
        String btn = permission.getBtn();
        if (dialog.confirmButton != null) {
            dialog.confirmButton.setText(btn);
        }
        String cancelBtn = permission.getCancelBtn();
        if (dialog.cancelButton != null) {
            dialog.cancelButton.setText(cancelBtn);
        }
        //确定
        dialog.confirmCallback = permissionDialog -> requestStoragePermission(activity, permissionDialog);
        //取消只隐藏
        dialog.cancelCallback = PermissionAlertDialog::dismiss;
        // Returned unshown; the caller decides when to call show.
        return dialog;
    }

    /**
     * <p>请求权限</p>
     */
    public static void requestStoragePermission(Activity activity,final PermissionAlertDialog dialog){
        // Request code 2 identifies this request in the activity's result callback. The dialog
        // closes right away without waiting for the user's answer.
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        dialog.dismiss();
    }

    public PermissionAlertDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated without a parent, so the tree stays detached until onCreate attaches it.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_alert, null);
        titleText = contentView.findViewById(R.id.xlx_voice_tv_title);
        contentText = contentView.findViewById(R.id.xlx_voice_tv_content);
        confirmButton = contentView.findViewById(R.id.xlx_voice_tv_confirm);
        //点击确认授权按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    // Falling back to dismiss keeps the non-cancelable dialog closable when no
                    // callback is set.
                    confirmCallback.onAccept(PermissionAlertDialog.this);
                }else{
                    dismiss();
                }
            }
        });
        cancelButton = contentView.findViewById(R.id.xlx_voice_tv_cancel);
        // Anti-alias is set first and survives, because the next step ORs the underline flag into
        // the existing flags.
        cancelButton.getPaint().setAntiAlias(true);
        // The underline flag is added to the paint's flags.
        cancelButton.getPaint().setFlags(cancelButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.onAccept(PermissionAlertDialog.this);
                }else{
                    dismiss();
                }
            }
        });
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached only now, after the constructor has already looked up and wired the child views
        // in the detached tree.
        setContentView(contentView);
    }

    /**
     * The dialog is passed in so one callback object can dismiss whichever instance invoked it.
     */
    public interface DialogCallback{
        void onAccept(PermissionAlertDialog dialog);
    }
}
