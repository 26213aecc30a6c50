package com.vivo.mobilead.util.message;

/** Receives the messages of a {@link MessageCenter} topic. */
public interface MessageListener {
    void onMessage(BroadcastMessage message);
}
