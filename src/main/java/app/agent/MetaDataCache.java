/*
 * Loads, during AgentCore.init, a set of keys from a comma-separated file in the cache directory
 * when a stored preference flag is nonzero. cacheFlag and cachedKeys are shared static state;
 * loadCache sets the flag back to 0 when the file yields no keys.
 */
package app.agent;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

import analytics.settings.MetaInfoConfig;
import app.agent2.AgentUtils;
import app.io.mmap.IoUtils;
import storage.CacheFileLister;

public class MetaDataCache {

    public static final String metaDataFileName = "/meta_data.dat";
    public static volatile int cacheFlag = 0;
    public static volatile HashSet cachedKeys = new HashSet();

    /**
     * 从cache文件中获取已经做好标记的key
     */
    public static HashSet readKeyFile(String path) {
        HashSet hashSet = new HashSet();
        File file = new File(path);
        BufferedReader bufferedReader = null;
        if (file.exists()) {

            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
                // Only the first line is read. Example: a, b,,c gives {a, b, c}. An empty file
                // makes readLine return null, and the resulting exception returns the empty set.
                for (String entry : bufferedReader.readLine().trim().split(",")) {
                    String trimmed = entry.trim();
                    if (!trimmed.equals("")) {
                        hashSet.add(trimmed);
                    }
                }

            } catch (Exception e) {
                return hashSet;
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
        return hashSet;
    }

    public static synchronized void loadCache(Context context) {
        synchronized (MetaDataCache.class) {
            // A nonzero value means keys are expected on disk; at 0, cachedKeys is left as it was.
            cacheFlag = AgentUtils.getIntPref(context, "ISfIRST");

            // MetaInfoConfig.instance.interval must be non-zero here, or this throws
            // ArithmeticException.
            int contrastval = 604800000 / MetaInfoConfig.instance.interval;


            if (cacheFlag != 0) {
                cachedKeys = readKeyFile(CacheFileLister.getCacheDir(context).toString() + metaDataFileName);
                if (cachedKeys.isEmpty()) {
                    cacheFlag = 0;
                }
                return;

            }
        }
    }
}
