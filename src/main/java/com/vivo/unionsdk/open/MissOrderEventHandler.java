package com.vivo.unionsdk.open;

import java.util.List;

/** The game's handler of orders paid but not yet delivered. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
