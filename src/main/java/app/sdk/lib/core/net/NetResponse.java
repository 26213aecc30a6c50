package app.sdk.lib.core.net;

/** An HTTP reply: status code (limit; -1 when the call failed), status text (title), body text (label) or bytes (payload). */
public class NetResponse {
    private int limit;
    private String title;
    private String label;
    private byte[] payload;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
