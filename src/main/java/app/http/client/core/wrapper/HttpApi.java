/*
 * Thin facade over the shared HttpClientManager singleton: constructing it forces the singleton to
 * be created, and each method forwards to the manager's blocking calls and returns the resulting
 * MessageFrame.
 */
package app.http.client.core.wrapper;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.text.core.decoder.StringDecoder;
import app.util.text.core.decoder.StringDecoder2;

public class HttpApi{
    public HttpApi(){
        init();
    }

    public final void init() {
        HttpClientManager.getInstance();
    }

    public final MessageFrame post(String url, RequestBody body) {
        String msg = StringDecoder.decode(new byte[]{}, 53) + url + StringDecoder2.decode(new byte[]{}, 148) + body.toString();
        Log.i(StringDecoder2.decode(new byte[]{}, 250), msg);
        return HttpClientManager.getInstance().postBody(url, body);
    }

    /**
     * The map named headers is handed on as query parameters, which buildUrl appends to the URL
     * rather than sending as HTTP headers; any exception, including an unparseable URL, becomes a
     * fresh MessageFrame.
     */
    public MessageFrame get(String url, Map<String, String> headers) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, headers);
        }catch (Exception e){
            return new MessageFrame();
        }
    }

    public MessageFrame postString(String url, String content){
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 250)), content);
        return post(url, body);
    }

    public MessageFrame getUrl(String url){
        return get(url,null);
    }

    /**
     * Implemented by callers of enqueueGet, which passes the frame here from OkHttp's threads,
     * with code FAILURE_CODE when the call fails before a response.
     */
    public interface ResponseCallback {
        public void onResult(final MessageFrame message);
    }
}
