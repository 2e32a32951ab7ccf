/*
 * Builds OkHttp requests through a short chain. A static factory picks GET or POST.
 * RequestBuilder.build rewrites the host, adds the query parameters and the token header.
 * RequestCall.execute then enqueues the request on one shared client. The response is checked and
 * parsed through the callback's own type on OkHttp's worker thread, and only the final onError or
 * onResponse is posted to the main thread, exactly one of them per call, with id always 0.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbevik.common.util.SPUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Entry point of every request. Each request carries the stored token in a "token" header. When
 * the system property api.base is set (e.g. http://127.0.0.1:8123), it replaces the scheme, host
 * and port of every URL; path and query stay.
 */
public class HttpBuiler {
    /**
     * One client serves every call, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** POST with a JSON body set through content(). */
    public static RequestBuilder postStringBuilder(String url) {
        // A POST has no query params, so the JSON body is its only payload; without a content()
        // call it sends an empty body.
        return new RequestBuilder(url, null, true);
    }

    /** GET with the params as query parameters (null values are left out). */
    public static RequestBuilder getBuilder(String url, Map<String, Object> params) {
        return new RequestBuilder(url, params, false);
    }

    private static HttpUrl rebase(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        // The property is read on every build, so setting it later affects only requests built
        // afterwards.
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return httpUrl;
        }
        HttpUrl baseUrl = HttpUrl.get(base);
        return httpUrl.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
    }

    public static class RequestBuilder {
        private final String url;
        private final Map<String, Object> params;
        private final boolean post;
        /**
         * Starts empty, so a POST always has a body.
         */
        private String content = "";

        RequestBuilder(String url, Map<String, Object> params, boolean post) {
            this.url = url;
            this.params = params;
            this.post = post;
        }

        public RequestBuilder content(String content) {
            this.content = content == null ? "" : content;
            return this;
        }

        public RequestCall build() {
            HttpUrl.Builder urlBuilder = rebase(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        // Each non-null value goes through String.valueOf, so 3 becomes "3" and
                        // true becomes "true".
                        urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            Request.Builder builder = new Request.Builder()
                    .url(urlBuilder.build())
                    .header("token", String.valueOf(SPUtils.getParam("token", "")));
            // A GET needs no call here because Request.Builder defaults to GET.
            if (post) {
                builder.post(RequestBody.create(content, JSON));
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(GenericsCallback<T> callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onMain(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    T result;
                    // try-with-resources closes the body before anything is posted, so the
                    // callback never holds the stream.
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            // A non-2xx status, for example 404, becomes IOException "HTTP 404"
                            // and takes the same route as parse errors.
                            throw new IOException("HTTP " + response.code());
                        }
                        // parse runs here, off the main thread; a body that Gson reads as null,
                        // such as an empty one, yields null.
                        result = callback.parse(body.string());
                        if (result == null) {
                            throw new IOException("Empty response");
                        }
                    } catch (Exception e) {
                        // Any exception while reading, checking or parsing ends here, and the
                        // return keeps onResponse from also being posted.
                        onMain(() -> callback.onError(call, e, 0));
                        return;
                    }
                    onMain(() -> callback.onResponse(result, 0));
                }
            });
        }

        private static void onMain(Runnable runnable) {
            // Each post makes a new Handler on the main looper; runnables run there in the order
            // they were posted.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
