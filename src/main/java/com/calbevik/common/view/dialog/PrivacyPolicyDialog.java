/*
 * Builds the consent text from plain parts and two clickable spans, then wires the two buttons.
 * The link spans receive taps only because the TextView uses LinkMovementMethod. Agreeing calls
 * the listener before dismissing; refusing dismisses and then finishes every activity registered
 * with AppManager.
 */
package com.calbevik.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.util.AppManager;

/**
 * First-launch consent. 同意 hands over to the listener; 不同意 closes the app. It cannot be
 * dismissed any other way. The two links open the agreements in WebActivity.
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Context context, PrivacyPolicyInterface listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy_layout);
        if (getWindow() != null) {
            // The transparent window background replaces the default dialog frame, so only the
            // layout draws.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // setText replaces any text from the layout, and each append adds the next part in order,
        // so the links land between the greeting and the closing sentence.
        tvContent.setText("欢迎使用" + context.getString(R.string.my_app_name) + "！请您仔细阅读");
        tvContent.append(link("用户协议", context.getString(R.string.user_agreement_url)));
        tvContent.append("和");
        tvContent.append(link("隐私政策", context.getString(R.string.privacy_url)));
        tvContent.append("，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述协议。");
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            listener.onPrivacyPolicy();
            dismiss();
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            // appExit finishes only activities that were added to AppManager.
            AppManager.getInstance().appExit();
        });
    }

    private SpannableString link(String title, String url) {
        // The span covers the whole text, brackets included, so a tap on a bracket opens the page
        // too.
        String text = "《" + title + "》";
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page and its title are passed as extras named url and title, started from
                // the dialog's context.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // A fixed color with no underline replaces the default link style.
                ds.setColor(0xFFFF78EA);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
