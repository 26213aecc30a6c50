package results;

import java.util.HashMap;

/** The result of a social action: a code (0 = done), its content, and the parameters given to the game. */
public class Payload {
    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = 1;
    private final int code;
    private final String content;
    private HashMap<String, String> params;

    public Payload(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** Makes the map this result's parameters, filled with its code and content. */
    public void setParams(HashMap<String, String> params) {
        params.put("code", String.valueOf(code));
        params.put("content", content);
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "Payload{code=" + code + ", content=" + content + "}";
    }
}
