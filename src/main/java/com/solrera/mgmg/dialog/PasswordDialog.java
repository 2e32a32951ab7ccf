/*
 * Bottom-sheet dialog that sets a numeric password on its first use and afterwards checks entered
 * digits against the stored one. Both the flag and the stored value live in SPUtils under
 * "isPassword" and "oldPassword" and are read once in the constructor. The caller's
 * PasswordListener hears right() or error(), and any non-empty submission closes the dialog.
 */
package com.solrera.mgmg.dialog;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solrera.mgmg.R;
import com.solrera.mgmg.myinterface.PasswordListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

public class PasswordDialog extends BottomSheetDialog {
    private Context context;

    /**
     * Read once at construction; false means nothing is stored yet, so the next submission becomes
     * the password.
     */
    private Boolean isPassword;
    private String nowPassword;
    private String oldPassword;

    public PasswordDialog(Context context, final PasswordListener passwordListener) {
        super(context, R.style.mydialog);
        this.context = context;
        setContentView(R.layout.dialog_password_layout);
        final EditText editText = findViewById(R.id.tv_password);
        // A number input type limits the soft keyboard to digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView textView = findViewById(R.id.tv_btn);
        isPassword = (Boolean) SPUtils.getParam("isPassword", false);
        oldPassword = (String) SPUtils.getParam("oldPassword", "");
        editText.setFocusable(true);
        //设置点击后获得焦点
        editText.setFocusableInTouchMode(true);
        // Focus is taken first so that showSoftInput has a focused field to open the keyboard for.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        Log.d("sjypass","oldPassword loaded");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowPassword = editText.getText().toString();
                // Empty input only shows a toast and returns, without calling the listener or
                // dismissing, so the user can type again.
                if(nowPassword.equals("")){
                    ToastUtil.showLongToast("密码不能为空");
                    return;
                }
                if (isPassword) {
                    Log.d("sjypass","checking password");
                    if (oldPassword.equals(nowPassword)) {
                        passwordListener.right();
                        ToastUtil.showShortToast("正确");
                    } else {
                        passwordListener.error();
                        ToastUtil.showShortToast("错误");
                    }
                } else {
                    //设置密码
                    SPUtils.setParam("isPassword",true);
                    // The stored value is saved and the flag is set, but this instance's fields
                    // stay as they were; the dialog is dismissed right after, so a new dialog
                    // reads the saved values.
                    SPUtils.setParam("oldPassword",nowPassword);
                    Log.d("sjypass","password set");
                    passwordListener.right();
                    ToastUtil.showShortToast("正确");
                }
                // Reached after both a match and a mismatch, so another attempt after a wrong
                // entry needs a new dialog.
                dismiss();
            }
        });
    }


}
