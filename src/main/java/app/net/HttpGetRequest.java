/*
 * Sends one HTTPS GET: execute appends params to the URL as a query string, applies the headers
 * added earlier through addHeader, and returns the status code with the body read as UTF-8.
 * Responses with status 400 or above are read from the error stream, so a failing request still
 * returns its body rather than throwing. The stream and connection are released in a finally block
 * whether reading succeeds or throws.
 */
package app.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

/**
 * HTTPS GET request with query parameters and optional request headers.
 */
public class HttpGetRequest {

    private final String url;
    private final Map<String, String> params;
    /**
     * Filled by addHeader and applied on each execute.
     */
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins entries as key=value pairs separated by "&", with null values written as empty. Keys
     * and values are not URL-encoded. An empty map yields an empty string.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder paramsList = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        if (!it.hasNext()) return "";
        Map.Entry<String, String> p = it.next();
        paramsList.append(p.getKey()).append("=").append(p.getValue() != null ? p.getValue() : "");
        while (it.hasNext()) {
            p = it.next();
            paramsList.append("&").append(p.getKey()).append("=").append(p.getValue() != null ? p.getValue() : "");
        }
        return paramsList.toString();
    }

    private String appendQuery(String base, Map<String, String> params) {
        String q = this.encodeParams(params);
        if (q.isEmpty()) return base;
        if (base.contains("?"))
            return base + (base.endsWith("&") ? q : ("&" + q));
        else
            return base + "?" + q;
    }

    /**
     * Reads in 8192-char chunks until read returns -1; the reader is not closed here, because
     * execute closes the underlying stream.
     */
    private String readStream(InputStream stream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8192];
        int num;
        StringBuilder result = new StringBuilder();
        while (true) {
            num = in.read(buffer);
            if (num == -1) {
                break;
            }
            result.append(buffer, 0, num);
        }
        return result.toString();
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream in = null;
        try {
            String requestUrl = this.appendQuery(this.url, this.params);
            Logger.getLogger().i("GET Request URL: " + requestUrl);
            URL url = new URL(requestUrl);
            // The cast means the URL must use https; an http URL gives a connection of another
            // type and the cast fails.
            connection = (HttpsURLConnection) url.openConnection();
            // Both limits are 10000 ms: 10 seconds to connect and 10 seconds waiting for data.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // Stays null when the chosen stream is absent, which getErrorStream can return.
            String response = null;
            if (in != null)
                response = this.readStream(in);
            return new HttpResponse(responseCode, response);
        } finally {
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A value already stored under the same key is replaced; returning this lets calls be chained
     * before execute.
     */
    public HttpGetRequest addHeader(String key, String val) {
        this.headers.put(key, val);
        return this;
    }
}
