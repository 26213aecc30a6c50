package yaq;

import android.util.Base64;
import android.util.Log;

import com.qq.e.comm.plugin.util.ClassCheckTask;
import com.qq.e.comm.plugin.util.ClassChecker;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GDT plugin's native protected VM (a .so these machines lack): the ids that
 * ClassChecker and CipherHelper call do their plain work in Java here (init starts the class
 * check task). Ciphers are Base64 only.
 */
public final class gdtadv {
    private static final String TAG = "gdtadv";

    private gdtadv() {
    }

    public static Object getobjresult(int id, int flag, Object... args) {
        switch (id) {
            case 145:
                return "ClassChecker ";
            case 150:
                return field(args[0], "pluginClasses");
            case 154:
                return field(args[0], "fallbackClasses");
            case 157:
                return field(args[0], "reportClasses");
            case 159:
                return field(args[0], "skipClasses");
            case 155:
                return ClassChecker.InstanceHolder.getInstance();
            case 175:
                return "";
            case 176:
                return new String(Base64.decode((String) args[0], Base64.NO_WRAP), StandardCharsets.UTF_8);
            case 177:
                return Base64.decode((byte[]) args[0], Base64.NO_WRAP);
            case 178:
                return Base64.encodeToString(((String) args[0]).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            case 179:
                return Base64.encode((byte[]) args[0], Base64.NO_WRAP);
            default:
                throw new IllegalArgumentException("no native method " + id);
        }
    }

    @SuppressWarnings("unchecked")
    public static void getVresult(int id, int flag, Object... args) {
        switch (id) {
            case 158:
                set(args[0], "pluginClasses", new String[]{"com.qq.e.comm.plugin.util.SdkInitializer"});
                set(args[0], "fallbackClasses", new String[0]);
                set(args[0], "skipClasses", new String[0]);
                set(args[0], "reportClasses", new String[0]);
                set(args[0], "loadedClasses", new CopyOnWriteArrayList<String>());
                set(args[0], "loadCounts", new ConcurrentHashMap<String, Integer>());
                set(args[0], "initialized", true);
                new Thread(new ClassCheckTask((ClassChecker) args[0])).start();
                break;
            case 146:
            case 151:
                ((List<String>) field(args[0], "loadedClasses")).add((String) args[1]);
                break;
            case 161:
                ((Map<String, Integer>) field(args[0], "loadCounts")).put((String) args[1], (Integer) args[2]);
                break;
            case 162:
                ((Map<String, Integer>) field(args[0], "loadCounts")).clear();
                break;
            default:
                Log.d(TAG, "call " + id + " " + java.util.Arrays.toString(args));
        }
    }

    @SuppressWarnings("unchecked")
    public static int getIresult(int id, int flag, Object... args) {
        if (id == 160) {
            Integer count = ((Map<String, Integer>) field(args[0], "loadCounts")).get((String) args[1]);
            return count == null ? 0 : count;
        }
        throw new IllegalArgumentException("no native method " + id);
    }

    private static Object field(Object target, String name) {
        try {
            Field f = ClassChecker.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field f = ClassChecker.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
