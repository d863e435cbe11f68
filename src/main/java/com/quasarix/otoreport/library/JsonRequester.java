/*
 * Sends one form POST per call and blocks the calling thread. post URL-encodes the map into a
 * body, writes it with a fixed length, reads the whole response as UTF-8 and parses it as a JSON
 * object. Network, HTTP-error and parse failures all end in a null return, and the connection is
 * closed in every case.
 */
package com.quasarix.otoreport.library;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the reseller's server and reads its JSON answer.
 */
public class JsonRequester {
    /**
     * Applies to connecting and to each read, so a silent server can take up to 30 seconds per
     * stage before post returns null.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * The answer as a JSONObject, or null when the server cannot be reached or does not answer
     * with JSON.
     */
    public JSONObject post(String url, HashMap params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Object entry : params.entrySet()) {
                Map.Entry field = (Map.Entry) entry;
                if (form.length() > 0) {
                    form.append('&');
                }
                // Null values become empty and keys go through String.valueOf. URLEncoder turns
                // spaces into '+', so tujuan mapped to "0812 34" gives "tujuan=0812+34". Field
                // order follows the map's iteration order.
                form.append(URLEncoder.encode(String.valueOf(field.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue().toString(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Needs the exact byte count, which is why the whole body is built before connecting.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // For an HTTP error status getInputStream throws IOException, which ends in the null
            // return below.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
                return new JSONObject(answer.toString("UTF-8"));
            }
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
