/*
 * Provides static, blocking HTTP helpers built on URLConnection. RequestParams collects key/value
 * pairs and turns them into a UTF-8 form-encoded query string, which both methods append to the
 * URL with "?" or "&". httpGet reads the response body and returns it, or returns null on any
 * exception. httpPost sends a byte array as an octet-stream body and returns the HTTP status code,
 * or -1 when the input is rejected or any exception occurs. Logging happens only when verbose
 * logging is enabled for the tags used.
 */
package network;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpUtils {

  public static class RequestParams {
    /**
     * Raw map: toQueryString casts every key and value to String, and pairs come out in HashMap
     * iteration order.
     */
    public final HashMap params = new HashMap();

    public final String toQueryString() {
      StringBuilder stringBuilder = new StringBuilder();
      int index = -1;
      Set entries = this.params.entrySet();
      for (Map.Entry entry : (Set<Map.Entry>) entries) {
        // The index starts at -1, so the first pair gets no leading "&". For example, a=1 and b=2
        // give "a=1&b=2", or "b=2&a=1" depending on map order.
        if (++index > 0) {
          stringBuilder.append("&");
        }
        try {
          // URLEncoder applies form encoding, so "a b" becomes "a+b" and "&" becomes "%26".
          stringBuilder.append(URLEncoder.encode((String)entry.getKey(), "UTF-8"));
          stringBuilder.append("=");
          stringBuilder.append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
        } catch (Exception exception) {
          // The error is only logged when verbose logging is enabled for the tag.
          if (Log.isLoggable("AgentService", Log.VERBOSE))
            Log.e("AgentService", "url encode failed!", exception);
        }
      }
      return stringBuilder.toString();
    }
  }
  @Nullable
  @WorkerThread
  public static String httpGet(String defaultURL, RequestParams requestParams) {
    BufferedReader reader;
    // With no parameters, the URL is used exactly as given; requestParams itself must not be null.
    if (requestParams.params.size() > 0) {
      String url = defaultURL;
      if (url.contains("?")) {
        url = url.concat("&");
      } else {
        url = url.concat("?");
      }
      StringBuilder stringBuilder = android.support.v4.media.d.q(url);
      stringBuilder.append(requestParams.toQueryString());
      // The combined URL replaces defaultURL, so both the log line and the connection use the full
      // URL.
      defaultURL = stringBuilder.toString();
    }
    if (Log.isLoggable("kk.Request", Log.VERBOSE))
      Log.v("kk.Request", String.format("Request->get url[%1$s]", new Object[] { defaultURL }));
    reader = null;
    try {
      // Any failure from URL parsing, connecting or reading ends in the catch below, and the
      // method returns null.
      URLConnection urlConnection = (new URL(defaultURL)).openConnection();
      urlConnection.setRequestProperty("accept", "*/*");
      urlConnection.setRequestProperty("connection", "Keep-Alive");
      urlConnection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
      // Timeouts are in milliseconds: 30 s to connect and 50 s to read.
      urlConnection.setConnectTimeout(30000);
      urlConnection.setReadTimeout(50000);
      urlConnection.connect();
      reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
      StringBuilder stringBuilder = new StringBuilder();
      while (true) {
        String line = reader.readLine();
        if (line != null) {
          // Every line, including the first, gets a "\n" before it. So "a\r\nb" becomes "\na\nb",
          // and an empty body gives "".
          stringBuilder.append("\n");
          stringBuilder.append(line);
          continue;
        }
        return stringBuilder.toString();
      }
    } catch (Exception ex) {
      if (Log.isLoggable("kk.Request", Log.VERBOSE))
        Log.e("kk.Request", String.format("Request->get exception url[%1$s]", new Object[] { defaultURL }), ex);
      return null;
    } finally {
      // The reader is closed on both the success and the failure path, and a close error is
      // ignored.
      if (reader != null)
        try {
          reader.close();
        } catch (IOException ignored) {}
    }
  }

  public static int httpPost(String defaultURL, RequestParams requestParams, byte[] bytes) {
    // A null body or an empty URL returns -1 before any network work is done.
    if (bytes == null || defaultURL.isEmpty())
      return -1;
    if (requestParams.params.size() > 0) {
      String s = defaultURL;
      if (s.contains("?")) {
        s = s.concat("&");
      } else {
        s = s.concat("?");
      }
      StringBuilder stringBuilder = android.support.v4.media.d.q(s);
      stringBuilder.append(requestParams.toQueryString());
      defaultURL = stringBuilder.toString();
    }
    if (Log.isLoggable("kk.Request", Log.VERBOSE))
      Log.v("kk.Request", String.format("Request->post url[%1$s]", new Object[] { defaultURL }));
    HttpURLConnection conn = null;
    DataOutputStream ds = null;
    BufferedReader bufferedReader = null;
    try {
      URL url = new URL(defaultURL);
      conn = (HttpURLConnection)url.openConnection();
      // Only a 15 s read timeout is set; the connect timeout keeps its default.
      conn.setReadTimeout(15000);
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setUseCaches(false);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("connection", "keep-alive");
      conn.setRequestProperty("Charsert", "UTF-8");
      conn.setRequestProperty("Content-Type", "application/octet-stream");
      ds = new DataOutputStream(conn.getOutputStream());
      ds.write(bytes);
      ds.flush();
      // The status code is read before the body. HttpURLConnection's getInputStream throws for
      // codes of 400 or more, so, for example, a 404 ends in the catch and returns -1.
      int code = conn.getResponseCode();
      bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      StringBuilder stringBuilder = new StringBuilder();
      String temp;
      // The body is read only for the verbose log, and its lines are joined with no separator.
      while ((temp = bufferedReader.readLine()) != null)
        stringBuilder.append(temp);
      if (Log.isLoggable("kk.Request", Log.VERBOSE))
        Log.v("kk.Request", String.format("Request->Post url[%1$s]%n\tresponse[%2$s]", new Object[] { defaultURL, stringBuilder
                .toString() }));
      return code;
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    } finally {
      // Cleanup runs in a fixed order: the reader is closed, then the output stream, then the
      // connection is disconnected, and each step ignores its own failure.
      if (bufferedReader != null)
        try {
          bufferedReader.close();
        } catch (IOException ignored) {}
      if (ds != null)
        try {
          ds.close();
        } catch (Exception ignored) {}
      if (conn != null)
        try {
          conn.disconnect();
        } catch (Exception ignored) {}
    }
  }
}
