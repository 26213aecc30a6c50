package results;

/** Receives the result of a social action. */
public interface PayloadResultCallback {
    void onResult(Payload result);
}
