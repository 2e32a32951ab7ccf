/*
 * Fills a titleless, transparent dialog with a title and text, and wires its two buttons to the
 * listener.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

/**
 * Title, text and 确定/取消. Either button closes the dialog after telling the listener.
 */
public class PublicTextDialog extends Dialog {

    public PublicTextDialog(Context context, String title, String content, PublicTextDialogInterface listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_public_text_layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        // The listener runs before dismiss, so it is called while the dialog still shows.
        findViewById(R.id.tv_dialog_enter).setOnClickListener(v -> {
            listener.enterClick();
            dismiss();
        });
        // Same order for cancel. Back closes the dialog without calling either method, since it
        // stays cancelable.
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(v -> {
            listener.cancleClick();
            dismiss();
        });
    }
}
