package app.tordenex;

/**
 * 长整型值持有者
 */
public final class LongHolder {
    // 共享实例
    public static final LongHolder instance = new LongHolder();

    // 长整型值
    public long value = 0L;
}
