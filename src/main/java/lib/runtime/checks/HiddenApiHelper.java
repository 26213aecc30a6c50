package lib.runtime.checks;

/** The null checks and equality that decompiled Kotlin code calls (Kotlin's intrinsics). */
public final class HiddenApiHelper {
    private HiddenApiHelper() {}

    /** A parameter that must not be null. */
    public static void check(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        check(value, name);
    }

    /** A platform value that must not be null. */
    public static void verify(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        verify(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
