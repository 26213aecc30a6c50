package app.sdk.lib.core.net;

/** An HTTP reply: status code (-1 when the call failed), status text, body text or bytes (payload). */
public class NetResponse {
    private int code;
    private String message;
    private String body;
    private byte[] payload;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
