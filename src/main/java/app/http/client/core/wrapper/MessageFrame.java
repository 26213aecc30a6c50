package app.http.client.core.wrapper;

import app.sdk.lib.core.net.NetResponse;

/** The http wrapper's reply. */
public class MessageFrame extends NetResponse {
}
