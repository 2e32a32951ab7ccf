package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.UpdateListener;

/**
 * Offered when a non-VIP leaves the VIP page: watch a video for a free trial (update), stay to
 * buy (exit: the page stays open), or leave (dismiss: the page closes). Each choice closes the
 * dialog first; back does nothing, so one of them must be taken.
 */
public class OpenVipDialog extends Dialog {

    public OpenVipDialog(Context context, UpdateListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_open_vip_layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        findViewById(R.id.btn_open_ad).setOnClickListener(v -> {
            dismiss();
            listener.update();
        });
        findViewById(R.id.tv_buy).setOnClickListener(v -> {
            dismiss();
            listener.exit();
        });
        findViewById(R.id.tv_leave).setOnClickListener(v -> {
            dismiss();
            listener.dismiss();
        });
    }
}
