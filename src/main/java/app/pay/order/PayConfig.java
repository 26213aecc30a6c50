package app.pay.order;

import com.xq.sj.BasePay;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** One order of the game: the goods, its price in fen, the pay channel, and its outcome (status 0 is paid). */
public class PayConfig {
    private static final String[] KEYS = {"position", "price", "note", "payType", "title", "summary", "tag", "level"};

    private int position;
    private int price;
    private String note = "";
    private int payType;
    private String title = "";
    private String summary = "";
    private String tag = "";
    private int level = 1;
    private final HashMap<String, Object> extras = new HashMap<>();
    private int statusCode = -1;
    private String message = "";
    private BasePay plugin;

    public PayConfig(HashMap<String, String> params) {
        position = toInt(params.get("position"));
        price = toInt(params.get("price"));
        note = text(params.get("note"));
        payType = toInt(params.get("payType"));
        title = text(params.get("title"));
        summary = text(params.get("summary"));
        tag = text(params.get("tag"));
        if (params.containsKey("level")) {
            level = toInt(params.get("level"));
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!Arrays.asList(KEYS).contains(entry.getKey())) {
                extras.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static HashMap<String, String> toMap(PayConfig config) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : config.extras.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        map.put("position", String.valueOf(config.position));
        map.put("price", String.valueOf(config.price));
        map.put("note", config.note);
        map.put("payType", String.valueOf(config.payType));
        map.put("title", config.title);
        map.put("summary", config.summary);
        map.put("tag", config.tag);
        map.put("level", String.valueOf(config.level));
        return map;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public int getPosition() {
        return position;
    }

    /** The price in fen. */
    public int getPrecision() {
        return price;
    }

    /** The price in fen, as PayManager and the limiter count it. */
    public int getAmount() {
        return price;
    }

    public String getNote() {
        return note;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTag() {
        return tag;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlugin(BasePay plugin) {
        this.plugin = plugin;
    }

    /** The attribute of the plugin that took the order (0 before one did). */
    public int getPayAttribute() {
        return plugin != null ? plugin.getPayAttribute() : 0;
    }
}
