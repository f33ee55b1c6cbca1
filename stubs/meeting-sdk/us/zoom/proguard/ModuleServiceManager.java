// Stand-in for the meeting SDK's us.zoom.proguard.ModuleServiceManager (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;

/** Module services by interface. */
public class ModuleServiceManager {
    private static final ModuleServiceManager INSTANCE = new ModuleServiceManager();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ModuleServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
