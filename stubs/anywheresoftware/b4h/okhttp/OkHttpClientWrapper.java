// Stand-in for the OkHttp library (anywheresoftware.b4h.okhttp): written from this app's calls and from
// what the app's HttpUtils2 modules (httpjob, httputils2service) need. It hands the requests to okhttp.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An HTTP client. ExecuteAsync runs the request on okhttp's own threads, reads the whole reply
 * there, then raises on the main thread {@code <event>_responsesuccess(OkHttpResponse, taskId)} for
 * a 2xx reply, else {@code <event>_responseerror(OkHttpResponse, reason, statusCode, taskId)}, where
 * reason is the HTTP reason phrase, or the exception text (status -1, empty body) when no reply came.
 */
public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        client = new OkHttpClient();
    }

    public boolean ExecuteAsync(BA ba, OkHttpRequest request, int taskId) {
        OkHttpClient c = client.newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(request.timeout, TimeUnit.MILLISECONDS).writeTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
        c.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responseerror", new OkHttpResponse(new byte[0]), e.toString(), -1, taskId);
            }

            @Override
            public void onResponse(Call call, Response r) throws IOException {
                // The whole body is read into memory here, on okhttp's thread, before any event is
                // raised. The OkHttp library instead raises ResponseSuccess once the headers
                // arrive and streams the body afterwards.
                OkHttpResponse response = new OkHttpResponse(r.body().bytes());
                if (r.isSuccessful()) ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responsesuccess", response, taskId);
                else ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responseerror", response, r.message(), r.code(), taskId);
            }
        });
        return true;
    }

    public static class OkHttpRequest {
        private String url, method = "GET", contentType = "application/octet-stream";
        private byte[] body;
        int timeout = 30000;

        /** The link is parsed here, so an invalid link throws to the caller (IllegalArgumentException). */
        public void InitializeGet(String url) {
            this.url = HttpUrl.get(url).toString();
            method = "GET";
        }

        public void InitializePost2(String url, byte[] data) {
            this.url = HttpUrl.get(url).toString();
            method = "POST";
            body = data;
        }

        /** Connect, read and write timeout in milliseconds. */
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        Request build() {
            RequestBody rb = body == null ? null : RequestBody.create(MediaType.parse(contentType), body);
            return new Request.Builder().url(url).method(method, rb).build();
        }
    }

    /** A reply, already read in full. */
    public static class OkHttpResponse {
        private byte[] body;

        OkHttpResponse(byte[] body) {
            this.body = body;
        }

        /** The reply body; it was read on okhttp's thread, so reading this stream does not block. */
        public InputStream GetAsynchronousInputStream() {
            return new ByteArrayInputStream(body);
        }

        public void release() {
            // The connection is already closed once bytes() has read the body, so this only drops
            // the bytes.
            body = new byte[0];
        }
    }
}
