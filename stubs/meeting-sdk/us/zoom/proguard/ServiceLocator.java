// Stand-in for the meeting SDK's us.zoom.proguard.ServiceLocator (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;

/** Module services by interface. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
