/*
 * Holds a process-wide map from string keys to cache entries, a size counter and a shared sparse
 * int array. Each entry owns its own sparse counts array. None of this is synchronized.
 */
package app.tordenex;

import android.util.SparseIntArray;

import java.util.HashMap;

/**
 * 资源缓存类
 */
public class ResourceCache {
    // 资源缓存映射
    public static final HashMap<String, CacheEntry> cache = new HashMap<>();
    // 缓存大小计数
    public static int cacheSize = 0;
    // 稀疏数组
    public static final SparseIntArray sparseIndex;

    static {
        new SparseIntArray();
        sparseIndex = new SparseIntArray();
    }

    /**
     * 缓存条目类
     */
    public static final class CacheEntry {
        // 数据内容
        public final SparseIntArray counts;

        /**
         * Each entry gets a new, empty counts array of its own.
         */
        public CacheEntry() {
            new SparseIntArray();
            counts = new SparseIntArray();
        }
    }
}
