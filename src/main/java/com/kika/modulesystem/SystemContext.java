package com.kika.modulesystem;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's service registry: modules register their service under a name ("kika_sound",
 * "kika_font") and others look it up with {@link #getSystemService(String)}.
 */
public final class SystemContext {
    private static final SystemContext INSTANCE = new SystemContext();

    private final ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<>();

    public static SystemContext getInstance() {
        return INSTANCE;
    }

    public void registerSystemService(String name, Object service) {
        services.put(name, service);
    }

    public Object getSystemService(String name) {
        return services.get(name);
    }
}
