/*
 * Keeps one lazily created OkHttpClient behind a singleton and wraps it in request helpers that
 * fill a MessageFrame with status code, status message and either the response text or its raw
 * bytes. Blocking helpers run on the calling thread and, when an exception occurs, log it and
 * return whatever fields were already set. enqueueGet runs asynchronously and reports through
 * HttpApi.ResponseCallback. GET helpers build their URL through buildUrl.
 */
package app.http.client.core.wrapper;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.cache.work.DownloadEvent;
import app.http.client.core.log.Logger;
import app.util.text.core.decoder.StringDecoder;
import app.util.text.core.decoder.StringDecoder2;

public class HttpClientManager {
    public static String TAG = "HttpClientManager";
    public static HttpClientManager instance;
    /**
     * Code handed to the callback when enqueueGet's call fails without a response.
     */
    public static int FAILURE_CODE = -1;
    /**
     * Guards the first construction of the singleton in getInstance.
     */
    public static ReentrantLock lock = new ReentrantLock();
    public OkHttpClient client;
    public DownloadEvent config;
    /**
     * The connect, read and write timeouts in seconds come from the DownloadEvent values getId,
     * getProgress and getState, and connections bypass any system proxy. If setup throws, the
     * exception is dropped and client keeps its default of null.
     */
    public HttpClientManager() {
        try {
            this.config = new DownloadEvent();
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.getId(), TimeUnit.SECONDS)
                    .readTimeout(config.getProgress(), TimeUnit.SECONDS)
                    .writeTimeout(config.getState(), TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
        }
    }
    public static String getTag() {
        return TAG;
    }
    /**
     * Checks instance again after taking the lock, so a thread that waited while another built the
     * manager returns that instance instead of creating a second one.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }
    /**
     * Executes the POST on the calling thread and reads the whole body as a string. If execute
     * throws, none of the frame's fields are set here; if reading the body throws, code and
     * message are already set.
     */
    public MessageFrame postBody(String url, RequestBody body) {
        Logger.info(TAG, StringDecoder.decode(new byte[]{}, 90) + url + StringDecoder2.decode(new byte[]{}, 197) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();

        MessageFrame message = new MessageFrame();
        try {
            Response response = client.newCall(request).execute();
            message.setCode(response.code());
            message.setMessage(response.message());
            message.setBody(response.body().string());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return message;
    }

    public MessageFrame postBytes(String url, byte[] params) {
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 240)), params);
        return postBodyBytes(url, body);
    }

    /**
     * Same flow as postBody, but the response body is kept as raw bytes through setPayload.
     */
    public MessageFrame postBodyBytes(String url, RequestBody body) {
        Logger.info(TAG, StringDecoder.decode(new byte[]{}, 109) + url + StringDecoder.decode(new byte[]{}, 59) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();

        MessageFrame message = new MessageFrame();
        try {
            Response response = client.newCall(request).execute();
            message.setCode(response.code());
            message.setMessage(response.message());
            message.setPayload(response.body().bytes());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return message;
    }

    // Appends the parameters as a query string; the first one gets its own separator.
    public final String buildUrl( String baseUrl, Map<String, String> params){
        // A null map returns baseUrl itself; an empty map returns an equal copy.
        if (params == null) {
            return baseUrl;
        }
        StringBuilder str = new StringBuilder(baseUrl);
        boolean isInit = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only the first entry, and only when baseUrl lacks the checked marker, gets the
            // opening separator. For example, a base without it and two entries gives first entry
            // joined one way and second the other way, while a base that has it joins every entry
            // the second way. Keys and values are appended without encoding.
            if(isInit && !baseUrl.contains(StringDecoder.decode(new byte[]{}, 205))){
                str.append(StringDecoder.decode(new byte[]{}, 154));
                str.append(entry.getKey());
                str.append(StringDecoder2.decode(new byte[]{}, 127));
                str.append(entry.getValue());
                isInit=false;
                continue;
            }
            str.append(StringDecoder2.decode(new byte[]{}, 113));
            str.append(entry.getKey());
            str.append(StringDecoder.decode(new byte[]{}, 135));
            str.append(entry.getValue());
        }
        return str.toString();
    }

    /**
     * The request carries tag, and both callbacks run on OkHttp's dispatcher threads and write
     * into the single MessageFrame created before enqueuing.
     */
    public void enqueueGet(String url, Map<String, String> params, final HttpApi.ResponseCallback callback, String tag) {
        try {
            String sendUrl = buildUrl(url, params);
            Request request = new Request.Builder()
                    .url(sendUrl)
                    .tag(tag)
                    .get()
                    .build();

            final MessageFrame message = new MessageFrame();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.info(getTag(), StringDecoder2.decode(new byte[]{}, 138)
                            + e.toString());
                    // With no callback the outcome is only logged.
                    if(callback != null) {
                        message.setCode(HttpClientManager.FAILURE_CODE);
                        message.setMessage(e.getMessage());
                        callback.onResult(message);
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.info(getTag(), StringDecoder2.decode(new byte[]{}, 143)
                            + response.toString());
                    if(callback != null) {
                        message.setCode(response.code());
                        message.setMessage(response.message());
                        // If reading the body throws, the IOException leaves onResponse and
                        // callback.onResult is not reached.
                        message.setBody(response.body().string());
                        callback.onResult(message);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the request, such as a URL OkHttp cannot parse, are only
            // printed and the callback is never invoked.
            e.printStackTrace();
        }
    }

    public MessageFrame get(String url){
        return getWithParams(url,null);
    }

    /**
     * Sends bytes under a different media type than postBytes and reads the reply as text through
     * postBody.
     */
    public MessageFrame postBytesText(String url, byte[] params) {
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 67)), params);
        return postBody(url, body);
    }

    /**
     * The URL is parsed outside the try, so an invalid URL throws to the caller instead of
     * producing an empty frame; HttpApi.get relies on its own catch for that.
     */
    public MessageFrame getWithParams(String url, Map<String, String> params) {
        Request request = new Request.Builder()
                .url(buildUrl(url, params))
                .get()
                .build();

        final MessageFrame message = new MessageFrame();
        try {
            Response response = client.newCall(request).execute();
            message.setCode(response.code());
            message.setMessage(response.message());
            message.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Text counterpart of postBytesText; OkHttp encodes the string using the media type's charset,
     * or UTF-8 when none is given.
     */
    public MessageFrame postString(String url, String param) {
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 187)), param);
        return postBody(url, body);
    }
}
