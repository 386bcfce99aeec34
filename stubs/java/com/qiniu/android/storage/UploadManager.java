/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android): only the members the app calls. Qiniu's
 * cloud is reached over https and can't be reached here, so put() really sends the file in one
 * multipart form POST with okhttp3 over plain HTTP to the zone's upload URL (a fixed host name,
 * which the JVM's proxy setting carries to the server stand-in): the fields key, token, the
 * options' params, and the file. The completion handler hears, on the main thread, the key, a
 * ResponseInfo whose isOK() follows the HTTP status, and the JSON answer; progress is reported on
 * the main thread as the file is written.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    private static final MediaType DEFAULT_MIME = MediaType.parse("application/octet-stream");

    private final Configuration config;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        send(new FileBody(data, null, mime(options), key, options), key, key == null ? "?" : key,
                token, completionHandler, options);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        File file = new File(filePath);
        send(new FileBody(null, file, mime(options), key, options), key, file.getName(), token,
                completionHandler, options);
    }

    private static MediaType mime(UploadOptions options) {
        if (options == null || options.mimeType == null) {
            return DEFAULT_MIME;
        }
        return MediaType.parse(options.mimeType);
    }

    private void send(FileBody body, final String key, String fileName, String token,
                      final UpCompletionHandler completionHandler, UploadOptions options) {
        final String url = config.zone.upUrl;
        // Cancellation is checked only here, before the request is built, whereas the library also
        // checks the signal while the body is written and stops the upload then; a signal that
        // turns true after this point has no effect in this stub.
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by the caller", url), null);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        // A null or empty token is still sent, as an empty field, and left to the server; the
        // library checks the token first and completes at once with an invalid-argument
        // ResponseInfo, without sending anything.
        form.addFormDataPart("token", token == null ? "" : token);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    form.addFormDataPart(param.getKey(), param.getValue());
                }
            }
        }
        form.addFormDataPart("file", fileName, body);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // Each upload is one request: a failure goes straight to the handler as NetworkError, with
        // no retry and no switch to another upload host as the library does.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e), url), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    json = null;
                }
                String error = response.isSuccessful() ? null : response.code() + " " + text;
                complete(completionHandler, key, new ResponseInfo(response.code(), error, url), json);
            }
        });
    }

    private void complete(final UpCompletionHandler completionHandler, final String key,
                          final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, response);
            }
        });
    }

    /** The file part: the bytes, or the file read as it is sent, with progress reports. */
    private final class FileBody extends RequestBody {
        private final byte[] data;
        private final File file;
        private final MediaType mediaType;
        private final String key;
        private final UpProgressHandler progressHandler;

        FileBody(byte[] data, File file, MediaType mediaType, String key, UploadOptions options) {
            this.data = data;
            this.file = file;
            this.mediaType = mediaType;
            this.key = key;
            this.progressHandler = options == null ? null : options.progressHandler;
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            return data != null ? data.length : file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = data != null ? new ByteArrayInputStream(data) : new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    written += n;
                    progress(total == 0 ? 1.0 : (double) written / total);
                }
            }
            // An empty file or byte array is still posted and reported as fully sent, while the
            // library refuses zero-size input with an error ResponseInfo before sending.
            if (total == 0) {
                progress(1.0);
            }
        }

        private void progress(final double percent) {
            if (progressHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressHandler.progress(key, percent);
                }
            });
        }
    }
}
