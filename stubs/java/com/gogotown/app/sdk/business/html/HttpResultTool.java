// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.html.HttpResultTool: GET,
// urlencoded POST and multipart upload over HttpURLConnection, run on a small background pool, each
// answering its MyAjaxCallBack on the main looper (2xx: onSuccess with the body; else onFailure).
package com.gogotown.app.sdk.business.html;

import android.os.Handler;
import android.os.Looper;

import com.gogotown.app.sdk.business.log.LogHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpResultTool {

    private static final String TAG = "HttpResultTool";
    private static final String UTF8 = "UTF-8";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private int count = 0;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private static Handler mainHandler;

    /** GET with params appended to the query of url (which may already carry one). */
    public static void baseGet(final String url, final Map<String, String> params,
            final Map<String, String> headers, final MyAjaxCallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String query = encodeParams(params);
                    String full = url;
                    if (query.length() > 0) {
                        if (url.indexOf('?') < 0) {
                            full = url + "?" + query;
                        } else if (url.endsWith("?") || url.endsWith("&")) {
                            full = url + query;
                        } else {
                            full = url + "&" + query;
                        }
                    }
                    LogHelper.i(TAG, "GET " + full);
                    conn = open(full, "GET", headers);
                    answer(conn, callBack);
                } catch (Exception e) {
                    fail(callBack, 0, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** POST of params as application/x-www-form-urlencoded, UTF-8. */
    public static void basePost(final String url, final Map<String, String> params,
            final Map<String, String> headers, final MyAjaxCallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    LogHelper.i(TAG, "POST " + url);
                    byte[] body = encodeParams(params).getBytes(UTF8);
                    conn = open(url, "POST", headers);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    answer(conn, callBack);
                } catch (Exception e) {
                    fail(callBack, 0, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** POST as multipart/form-data: the text parameters, then the file parameters of params. */
    public static void uploadFile(final String url, final RequestParams params,
            final Map<String, String> headers, final MyAjaxCallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    LogHelper.i(TAG, "UPLOAD " + url);
                    String boundary = "----gogotown" + UUID.randomUUID().toString().replace("-", "");
                    conn = open(url, "POST", headers);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setChunkedStreamingMode(8192);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    if (params != null) {
                        for (Map.Entry<String, String> p : params.getTextParams().entrySet()) {
                            out.write(("--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n"
                                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(UTF8));
                            out.write((p.getValue() == null ? "" : p.getValue()).getBytes(UTF8));
                            out.write("\r\n".getBytes(UTF8));
                        }
                        for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
                            File file = f.getValue();
                            String type = URLConnection.guessContentTypeFromName(file.getName());
                            if (type == null) {
                                type = "application/octet-stream";
                            }
                            out.write(("--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"" + f.getKey()
                                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                                    + "Content-Type: " + type + "\r\n\r\n").getBytes(UTF8));
                            InputStream in = new FileInputStream(file);
                            try {
                                byte[] buf = new byte[8192];
                                int n;
                                while ((n = in.read(buf)) > 0) {
                                    out.write(buf, 0, n);
                                }
                            } finally {
                                in.close();
                            }
                            out.write("\r\n".getBytes(UTF8));
                        }
                    }
                    out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
                    out.close();
                    answer(conn, callBack);
                } catch (Exception e) {
                    fail(callBack, 0, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static HttpURLConnection open(String url, String method, Map<String, String> headers)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setRequestProperty("Accept-Charset", UTF8);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
        }
        return conn;
    }

    /** Reads the answer and posts it to the callback. */
    private static void answer(HttpURLConnection conn, final MyAjaxCallBack callBack) throws IOException {
        int code = conn.getResponseCode();
        if (code >= 200 && code < 300) {
            final ResponseInfo<String> info = new ResponseInfo<String>();
            info.result = read(conn.getInputStream());
            LogHelper.i(TAG, "answer " + code + ": " + info.result);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(info);
                }
            });
        } else {
            InputStream err = conn.getErrorStream();
            String body = err == null ? "" : read(err);
            String msg = "HTTP " + code + (body.length() > 0 ? ": " + body : "");
            final HttpException error = new HttpException(code, msg);
            fail(callBack, error, msg);
        }
    }

    private static void fail(MyAjaxCallBack callBack, int code, Exception e) {
        LogHelper.e(TAG, "request failed", e);
        String msg = e.getMessage() == null ? e.toString() : e.getMessage();
        HttpException error = new HttpException(code, msg);
        error.initCause(e);
        fail(callBack, error, msg);
    }

    private static void fail(final MyAjaxCallBack callBack, final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getKey(), UTF8)).append('=');
                if (p.getValue() != null) {
                    sb.append(URLEncoder.encode(p.getValue(), UTF8));
                }
            }
        }
        return sb.toString();
    }
}
