/*
 * Shows a message under a spinner in a titleless dialog on a transparent window.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.calbevik.common.R;

/**
 * Waiting dialog with a spinner and a message. The title is the window title, for accessibility.
 */
public class PublicProgressDialog extends Dialog {

    public PublicProgressDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_layout);
        if (getWindow() != null) {
            // Transparent so only the layout's own background shows around its content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setTitle(title);
        TextView tvContent = findViewById(R.id.tv_progress_content);
        tvContent.setText(message);
        // Touches outside do not close it, but back still does, since it stays cancelable.
        setCanceledOnTouchOutside(false);
    }
}
