/*
 * A hand-written binding that keeps the chat views and a ChatVM in step in both directions. setVm
 * wires the clicks straight to vm methods, and executeBindings then registers one reusable
 * observer per LiveData once a lifecycle owner exists. Typing flows back into inputStr through the
 * TextWatcher, and changes to inputStr flow into the EditText through showInput. Each side
 * compares before writing, so the two do not trigger each other endlessly. Voice mode swaps the
 * text field and send button for the press-to-speak label and flips the mic/keyboard icon.
 */
package com.solrera.mgmg.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.mgmg.R;
import com.solrera.mgmg.vm.ChatVM;

/**
 * Binding of layout activity_chat. Variable vm: the title, the word balance, the input text (both
 * ways) and the text/voice input mode follow its LiveData; the send, reset, inspiration and
 * mic/keyboard views call it.
 */
public class ActivityChatBinding extends ViewDataBinding {
    public final TextView tvChatTitle;
    public final TextView tvWordCount;
    public final RecyclerView rvList;
    public final LinearLayout llReset;
    public final LinearLayout llInspiration;
    public final ImageView ivMicKeyboard;
    public final EditText etInput;
    public final TextView tvSend;
    public final TextView tvPressToSpeak;
    public final WebView webview;
    public final ImageView imgStartWebView;

    private ChatVM vm;
    private final Observer<String> titleObserver = this::showTitle;
    private final Observer<Integer> wordCountObserver = this::showWordCount;
    private final Observer<String> inputObserver = this::showInput;
    private final Observer<Boolean> voiceModeObserver = this::showInputMode;

    private ActivityChatBinding(View root) {
        super(root);
        tvChatTitle = root.findViewById(R.id.tv_chat_title);
        tvWordCount = root.findViewById(R.id.tv_word_count);
        rvList = root.findViewById(R.id.rv_list);
        llReset = root.findViewById(R.id.ll_reset);
        llInspiration = root.findViewById(R.id.ll_inspiration);
        ivMicKeyboard = root.findViewById(R.id.iv_mic_keyboard);
        etInput = root.findViewById(R.id.et_input);
        tvSend = root.findViewById(R.id.tv_send);
        tvPressToSpeak = root.findViewById(R.id.tv_press_to_speak);
        webview = root.findViewById(R.id.webview);
        imgStartWebView = root.findViewById(R.id.img_start_web_view);
        // The watcher reads the vm field at each edit, so typing before setVm is not forwarded
        // anywhere.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setValue is skipped when the LiveData already holds this text, as it does right
                // after showInput wrote it. Without this check the observer and the watcher would
                // echo each other.
                if (vm != null && !s.toString().equals(vm.getInputStr().getValue())) {
                    vm.getInputStr().setValue(s.toString());
                }
            }
        });
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        return new ActivityChatBinding(root);
    }

    public ChatVM getVm() {
        return vm;
    }

    public void setVm(ChatVM vm) {
        this.vm = vm;
        // These lambdas capture the vm argument rather than the field. A later setVm replaces all
        // four listeners with ones bound to the new vm.
        llReset.setOnClickListener(v -> vm.resetTopic());
        llInspiration.setOnClickListener(v -> vm.recommendTopic());
        tvSend.setOnClickListener(v -> vm.sendInput());
        ivMicKeyboard.setOnClickListener(v -> vm.switchInputMode());
        // Bindings run now only if a lifecycle owner is already set. Otherwise nothing is observed
        // until executeBindings is called again.
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        LifecycleOwner owner = getLifecycleOwner();
        if (vm == null || owner == null) {
            return;
        }
        vm.getTitle().observe(owner, titleObserver);
        vm.getWordCount().observe(owner, wordCountObserver);
        vm.getInputStr().observe(owner, inputObserver);
        vm.getVoiceMode().observe(owner, voiceModeObserver);
    }

    private void showTitle(String title) {
        tvChatTitle.setText(title);
    }

    private void showWordCount(Integer count) {
        // A null count clears the label. Otherwise the count is passed as the argument of the
        // chat_word_count format string.
        tvWordCount.setText(count == null ? "" : tvWordCount.getContext().getString(R.string.chat_word_count, count));
    }

    private void showInput(String text) {
        String value = text == null ? "" : text;
        // The text is written only when it differs, so the cursor is not reset while the user
        // types. This also stops afterTextChanged from firing with a value the vm already holds.
        if (!value.equals(etInput.getText().toString())) {
            etInput.setText(value);
            // The cursor moves to the end of the new text; for "hi" it lands at position 2.
            etInput.setSelection(value.length());
        }
    }

    private void showInputMode(Boolean voice) {
        // A null value counts as text mode.
        boolean voiceMode = Boolean.TRUE.equals(voice);
        etInput.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
        tvSend.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
        tvPressToSpeak.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
        ivMicKeyboard.setImageResource(voiceMode ? R.mipmap.chat_icon_keyboard : R.mipmap.chat_icon_mic);
    }
}
