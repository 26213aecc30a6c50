package results;

/** Receives a text result. */
public interface StringResultCallback {
    void onResult(String result);
}
