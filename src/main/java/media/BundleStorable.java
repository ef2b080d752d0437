package media;

import android.os.Bundle;

/**
 * A value that can be kept in a Bundle; its Creator makes it again from one.
 */
public interface BundleStorable {
    interface Creator {
        BundleStorable fromBundle(Bundle bundle);
    }
}
