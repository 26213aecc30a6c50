package app.pay.order;

import java.util.HashMap;

import lifecycle.model.ServiceConfig;

/** Turns an order callback of the order service into the game's order. */
public class DeviceConfigUtils {
    public static PayConfig toPayConfig(ServiceConfig callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", callback.getHost());
        PayConfig config = new PayConfig(params);
        config.setStatusCode(0);
        return config;
    }
}
