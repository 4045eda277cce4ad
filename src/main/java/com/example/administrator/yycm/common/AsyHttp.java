/*
 * Sends HTTP requests off the calling thread and reports the result through a MyHandler message.
 * GET and POST share one request path: postJsonData only turns the map into a form-encoded body,
 * and a non-null body is what switches request to POST. Each call starts its own thread, so
 * replies to concurrent calls can arrive in any order.
 */
package com.example.administrator.yycm.common;

import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs each request on its own thread and hands the answer to the MyHandler: what 0x0 with the
 * body in obj, or what 0x1 when the request fails.
 */
public class AsyHttp {
    public void getJsonData(String url, MyHandler handler) {
        request(url, null, handler);
    }

    public void postJsonData(String url, Map<String, String> params, MyHandler handler) {
        StringBuilder body = new StringBuilder();
        try {
            // Pairs are joined as key=value with '&' between them, each part UTF-8 URL-encoded;
            // for example, a space in a value becomes '+'. An empty map gives an empty but
            // non-null body, which still makes a POST.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        request(url, body.toString(), handler);
    }

    private void request(final String url, final String body, final MyHandler handler) {
        new Thread() {
            @Override
            public void run() {
                // The message starts as the failure code, so a non-200 status or an exception,
                // either of which skips the success branch, still reports failure.
                Message msg = handler.obtainMessage(0x1);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        msg.what = 0x0;
                        msg.obj = ToolStream.ReadInput(conn.getInputStream());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
