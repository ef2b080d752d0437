/*
 * Builds a local HTTP response from a bundled JSON asset when the request URL starts with one of
 * the mapped URL prefixes. loadFromAssets reads the whole asset into memory and returns it as a
 * 200 application/json response tied to the chain's request. It returns null when no prefix
 * matches or when reading fails, and a failure is reported first.
 */
package app.offline;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public class AssetFallback {
    public static final HashMap<String, String> assetMapping = new HashMap<>();

    static {
        assetMapping.put("https://api.keyboard.example/v1/home/page",
                "error/Kika2019/home.json");
        assetMapping.put("https://api.keyboard.example/v1/home/theme/page",
                "error/Kika2019/theme.json");
    }

    public static Response loadFromAssets(Context context, RealInterceptorChain realInterceptorChain) {
        String assetPath = null;
        // The loop does not stop at a match, so if several prefixes match, the one HashMap
        // iteration reaches last wins.
        for (String next : assetMapping.keySet()) {
            if (realInterceptorChain.request().url().toString().startsWith(next)) {
                assetPath = assetMapping.get(next);
            }
        }
        if (!TextUtils.isEmpty(assetPath)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(assetPath);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies in 100-byte chunks until read returns 0 or -1 at end of stream.
                byte[] buffer = new byte[100];
                while (true) {
                    int read = inputStream.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                // OkHttp's builder requires the request, protocol, code and message, so all are
                // set; the message marks the body as local data.
                return new Response.Builder()
                        .code(200)
                        .body(ResponseBody.create(MediaType.parse("application/json"), byteArrayOutputStream.toByteArray()))
                        .request(realInterceptorChain.request())
                        .message("local data")
                        .protocol(Protocol.HTTP_2)
                        .build();
            } catch (Exception e) {
                ErrorReporter.report("open error strategy error", e);
            } finally {
                // Runs on every path out of the try, including after the successful return value
                // is built.
                FileUtils.closeQuietly(inputStream);
            }
        }
        return null;
    }
}
