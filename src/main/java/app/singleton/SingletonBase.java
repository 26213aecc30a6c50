/*
 * Keeps one lazily created instance for each SingletonBase subclass in a static map keyed by
 * class. getInstance returns the stored entry, or builds one through the no-argument constructor
 * and stores it, while holding the SingletonBase class lock.
 */
package app.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {

    public static final class Registry {
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

    /**
     * If construction fails, nothing is stored and null is returned, so the next call tries again.
     */
    public synchronized static <E extends SingletonBase> SingletonBase getInstance(Class<E> type) {
        if (Registry.getInstances().containsKey(type)) {
            return (SingletonBase) Registry.getInstances().get(type);
        }
        SingletonBase instance = null;
        try {
            instance = type.newInstance();
            Registry.getInstances().put(type, instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }
}
