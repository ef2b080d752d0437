package messaging;

/** A reusable message buffer, pooled by pool.ReusablePoolFactory. */
public class Buffer {
}
