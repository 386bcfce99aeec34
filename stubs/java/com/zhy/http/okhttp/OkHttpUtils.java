/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils 2.6.x, in the app's customised form with
 * postByte()): only the members the app calls. Requests really go out through okhttp3, and the
 * callback hears of them on the main thread, as with the library it replaces.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostByteBuilder postByte() {
        return new PostByteBuilder();
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        protected String url;
        protected Object tag;
        protected int id;
        protected final Map<String, String> params = new LinkedHashMap<>();

        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        public B tag(Object tag) {
            this.tag = tag;
            return (B) this;
        }

        public B id(int id) {
            this.id = id;
            return (B) this;
        }

        public B addParams(String key, String value) {
            params.put(key, value);
            return (B) this;
        }

        public B params(Map<String, String> params) {
            if (params != null) this.params.putAll(params);
            return (B) this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }

        abstract Request.Builder request();
    }

    public static class GetBuilder extends Builder<GetBuilder> {
        @Override
        Request.Builder request() {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            return new Request.Builder().url(builder.build()).get();
        }
    }

    public static class PostFormBuilder extends Builder<PostFormBuilder> {
        private final List<String[]> fileNames = new ArrayList<>();
        private final List<File> files = new ArrayList<>();

        public PostFormBuilder addFile(String name, String filename, File file) {
            fileNames.add(new String[]{name, filename});
            files.add(file);
            return this;
        }

        public PostFormBuilder files(String key, Map<String, File> files) {
            for (Map.Entry<String, File> e : files.entrySet()) addFile(key, e.getKey(), e.getValue());
            return this;
        }

        @Override
        Request.Builder request() {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
                for (int i = 0; i < files.size(); i++) {
                    // Every file part goes out as application/octet-stream, while the library
                    // guesses each part's type from the file name. No upload progress reaches the
                    // callback's inProgress here, though the library reports it.
                    multipart.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1],
                            RequestBody.create(MediaType.parse("application/octet-stream"), files.get(i)));
                }
                body = multipart.build();
            }
            return new Request.Builder().url(url).post(body);
        }
    }

    public static class PostByteBuilder extends Builder<PostByteBuilder> {
        private byte[] content = new byte[0];
        private MediaType mediaType = MediaType.parse("application/octet-stream");

        public PostByteBuilder content(byte[] content) {
            this.content = content;
            return this;
        }

        public PostByteBuilder content(String content) {
            this.content = content.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return this;
        }

        public PostByteBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        @Override
        Request.Builder request() {
            return new Request.Builder().url(url).post(RequestBody.create(mediaType, content));
        }
    }

    public static class RequestCall {
        private final Builder<?> builder;
        private long connTimeOut, readTimeOut, writeTimeOut;

        RequestCall(Builder<?> builder) {
            this.builder = builder;
        }

        public RequestCall connTimeOut(long millis) {
            connTimeOut = millis;
            return this;
        }

        public RequestCall readTimeOut(long millis) {
            readTimeOut = millis;
            return this;
        }

        public RequestCall writeTimeOut(long millis) {
            writeTimeOut = millis;
            return this;
        }

        private OkHttpClient client() {
            OkHttpClient client = getInstance().client;
            if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
                OkHttpClient.Builder b = client.newBuilder();
                if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
                if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
                if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
                client = b.build();
            }
            return client;
        }

        /** Sends the request on the calling thread and returns the response. */
        public Response execute() throws IOException {
            return client().newCall(builder.request().tag(builder.tag).build()).execute();
        }

        /**
         * Unlike the library, this does not swap a null callback for a default one. It posts
         * onBefore to the main thread, where the library calls it at once on the calling thread. A
         * request that cannot be built, such as one with a null url, reaches onError with a null
         * call; the library throws from build() instead.
         */
        public <T> void execute(final Callback<T> callback) {
            final OkHttpUtils utils = getInstance();
            final int id = builder.id;
            final Request request;
            try {
                request = builder.request().tag(builder.tag).build();
            } catch (RuntimeException e) {
                utils.runOnMain(() -> {
                    callback.onError(null, e, id);
                    callback.onAfter(id);
                });
                return;
            }
            OkHttpClient client = client();
            utils.runOnMain(() -> callback.onBefore(request, id));
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (call.isCanceled()) {
                            fail(call, new IOException("Canceled!"));
                        } else if (!callback.validateReponse(response, id)) {
                            fail(call, new IOException("request failed , reponse's code is : " + response.code()));
                        } else {
                            T result = callback.parseNetworkResponse(response, id);
                            utils.runOnMain(() -> {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            });
                        }
                    } catch (Exception e) {
                        fail(call, e);
                    } finally {
                        if (response.body() != null) response.body().close();
                    }
                }

                private void fail(Call call, Exception e) {
                    utils.runOnMain(() -> {
                        callback.onError(call, e, id);
                        callback.onAfter(id);
                    });
                }
            });
        }
    }
}
