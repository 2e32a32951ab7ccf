/*
 * Fetches the balance with an empty-body POST and maps the PublicData envelope to two outcomes. A
 * code of 200 with numeric data becomes onSuccess with its int value, and anything else becomes
 * onFail. Both callbacks run on the main thread, since the request layer posts them there.
 */
package com.calbevik.common.util;

import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;

import okhttp3.Call;

/**
 * Reads the user's voice-word balance.
 */
public class WordCountUtil {
    public interface WordCountCallback {
        void onSuccess(int wordCount);

        void onFail(Exception e);
    }

    public static void getWordCount(WordCountCallback callback) {
        HttpBuiler.postStringBuilder("http://api.example/yg-api/pay/getWordCount")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors, non-2xx statuses and parse failures from the request
                        // layer all arrive here as the exception.
                        callback.onFail(e);
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        // Gson reads the untyped number as a Double.
                        if (response.getCode() == 200 && response.getData() instanceof Number) {
                            // intValue truncates: data of 1500.0 gives 1500, and 12.9 gives 12.
                            callback.onSuccess(((Number) response.getData()).intValue());
                        } else {
                            // A 200 with non-numeric data also fails here, carrying the response's
                            // message as the exception message.
                            callback.onFail(new Exception(response.getMessage()));
                        }
                    }
                });
    }
}
