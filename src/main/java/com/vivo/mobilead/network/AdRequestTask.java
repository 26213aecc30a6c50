/*
 * Builds one ad-list request in the constructor and runs it later in call(), so the task can be
 * handed to an executor as a Callable. The constructor fills a parameter map from its arguments
 * and from shared singletons (AdManager, SettingsManager, DeviceInfoHelper, NetworkTypeHelper,
 * AdInfoManager). Because of that, device, screen and settings values are read when the task is
 * created, not when it runs. The map is wrapped in a CachedRequest with an AdListResponseParser.
 * call() sends it through HttpRequestTask and reports the outcome both as its return value and to
 * the optional ResultListener.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.helper.VacHelper;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdInfoManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.response.AdListResponseParser;
import com.vivo.mobilead.util.DeviceInfoHelper;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.ScreenInfoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class AdRequestTask implements Callable<List<AdItem>> {

    /**
     * Optional; when null, results reach the caller only through the return value of call().
     */
    private ResultListener listener;
    /**
     * Built once in the constructor and reused by every call() on this instance.
     */
    private CachedRequest request;

    public AdRequestTask(String posId, String adToken, int adType, int pt, int imgSize,int style, int conType, Map<String,String> conVer, HashMap<String, String> videoVer, ResultListener listener, int reqVer, int splitNum, String srcAppName, String aicy, int isSoSplash, int source) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        // Keys come from the string helper, and a later put with the same key replaces an earlier
        // one, so conVer entries added below can override these two values.
        params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 239), posId);
        params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 84), srcAppName);

        if(conVer != null){
            params.putAll(conVer);
        }

        // -1 means omit; any other value, including 0, is sent as its decimal string.
        if(splitNum != -1){
            String splitNumStr = String.valueOf(splitNum);
            params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 236),splitNumStr);
        }
        if (!TextUtils.isEmpty(aicy)){
            params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 139),aicy);
        }
        // Zero omits the parameter; for example, isSoSplash 1 sends "1".
        if (isSoSplash != 0){
            String isSoSplashStr = String.valueOf(isSoSplash);
            params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 18),isSoSplashStr);
        }

        // Sent unconditionally, even when source is 0.
        String sourceStr = String.valueOf(source);
        params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 187),sourceStr);

        // A null or empty token becomes "", so the token parameter put below is always present.
        String a_token = TextUtils.isEmpty(adToken) ? "" : adToken;
        // Exactly one type-specific branch runs. Type 2 sends the stored video setting (1 when the
        // preference is absent) plus a constant value. Type 4 sends pt and type 5 sends reqVer.
        // Any other type sends the current screen mode.
        switch (adType) {
            case 2:
                String videoModel = String.valueOf(SettingsManager.getPreferences().getInt(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{},136), 1));
                params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},176),videoModel);
                params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{},30), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{},158));
                break;
            case 4:
                String pt_Str = String.valueOf(pt);
                params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},235),pt_Str);
                break;
            case 5:
                String reqVerStr = String.valueOf(reqVer);
                params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{},10),reqVerStr);
                break;
            default:
                String screenMode = String.valueOf(ScreenInfoHelper.getScreenMode());
                params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},58), screenMode);
                break;
        }


        String imgSizeStr = String.valueOf(imgSize);
        params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},111),imgSizeStr);
        params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},227),a_token);

        // The key is added only when videoVer serialises to non-empty JSON, and the value sent is
        // the Base64 form of that JSON.
        String authToken = UrlHelper.toJsonString(videoVer);
        if (!TextUtils.isEmpty(authToken)){
            String baseToken = UrlHelper.base64Encode(authToken);
            params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{},11),baseToken);
        }

        String useAgent = DeviceInfoHelper.getInstance().getUserAgent();
        params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},78), useAgent);
        // The network type is added only on vivo phones with DeviceInfoHelper enabled.
        if (SystemUtils.isVivoPhone() && DeviceInfoHelper.getInstance().isEnabled()) {
            String n = NetworkTypeHelper.getInstance().getNetworkType(adType);
            params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},194), n);
        }

        // With no context, screen size and vac are left out entirely rather than sent with
        // defaults.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            ScreenSize screenSize = AdInfoManager.getInstance().getScreenSize(context);
            if (screenSize != null) {
                int screenWidth = screenSize.getWidth();
                int screenHeight = screenSize.getHeight();
                String screenWidthString = String.valueOf(screenWidth);
                params.put(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{},177), screenWidthString);
                String screenHeightString = String.valueOf(screenHeight);
                params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},125),screenHeightString);
            }
            if (SystemUtils.isVivoPhone()) {
                String vac = VacHelper.getVac(context);
                params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},159),vac);
            }
        }

        // Style is sent only for the combination imgSize 2 and adType 5; adType 5 with imgSize 1
        // omits it.
        if (2 == imgSize && 5 == adType) {
            String styleStr = String.valueOf(style);
            params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},252), styleStr);
        }

        String conTypeStr = String.valueOf(conType);
        params.put(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{},91),conTypeStr);

        // Method code 2, no response listener. The parser receives adType and reqVer so the
        // response is read according to the ad type.
        request = new CachedRequest(2, ApiConfig.AD_REQUEST_URL, params, null,
                new AdListResponseParser(adType, reqVer));
    }


    /**
     * Runs the HTTP request synchronously on the calling thread. On a RequestException the
     * listener gets the error code and message. Other exceptions leave call() without notifying
     * the listener.
     */
    @Override
    public List<AdItem> call() throws Exception {

        HttpRequestTask requestTask = new HttpRequestTask(request);
        try {
            // Unchecked cast; the parser passed in the constructor must yield a List<AdItem>.
            List<AdItem> adItems = (List<AdItem>) requestTask.execute();

            if (listener != null) {
                listener.onSuccess(adItems);
            }

            return adItems;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }


        // Reached only after a RequestException.
        return null;
    }


}
