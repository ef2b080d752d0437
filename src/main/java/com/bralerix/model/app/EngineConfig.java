package com.bralerix.model.app;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The engines the server offers: the one to use by default and the version of each.
 */
@Keep
public class EngineConfig {
    public int defaultEngineType;
    public List<EngineInfo> engineInfos;

    @Keep
    public static class EngineInfo {
        public int engineType;
        public int engineVersion;
    }
}
