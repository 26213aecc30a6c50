package app.sdk.lib.core.net;

import app.http.client.core.wrapper.HttpApi;

/** The app's HTTP client (the http wrapper's API). */
public class NetClient extends HttpApi {
}
