package callbacks;

import androidx.annotation.Nullable;

public interface ServiceListener {
    void onServiceChanged(@Nullable ServiceState serviceState);
}
