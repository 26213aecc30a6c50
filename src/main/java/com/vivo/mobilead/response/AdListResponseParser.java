/*
 * Parses an ad-list response into a List of AdItem, one per element of the response's array.
 * Status 1 with the array present returns the list, which may be empty; status 1 without the array
 * falls through to the final RequestException 402121. Any other status throws a RequestException
 * mapped through ErrorMessages.
 */
package com.vivo.mobilead.response;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.strings.codec.internal.decoder.StringDecoder;
import ServiceLocator.strings.codec.internal.decoder.StringDecoder2;

public class AdListResponseParser extends BaseResponseParser {

    /**
     * adType and reqVer are read only to decide the special case for status 20240401.
     */
    private int adType;
    private int reqVer;

    public AdListResponseParser(int adType, int reqVer) {
        this.adType = adType;
        this.reqVer = reqVer;
    }

    @Override
    public Object parseResponse(JSONObject response) throws RequestException, JSONException {
        if (response != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 9), response);
            String error = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 31), response);
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 31)
                    + code + StringDecoder2.decode(new byte[]{}, 229) + error);
            if (code == 1) {
                JSONArray arr = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 157), response);
                List<AdItem> list = new ArrayList<>();
                if (arr != null) {
                    // getJSONObject throws JSONException if an element is not an object, aborting
                    // the whole parse instead of skipping that item.
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(new AdItem(arr.getJSONObject(i)));
                    }
                    return list;
                }
            } else {
                // Only this exact status with ad type 5 and request version 43 disables
                // ExitFloatManager before throwing; status 20240401 with adType 4 just throws.
                if (code == 20240401 && adType == 5 && reqVer == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.toNetCode(code), ErrorMessages.getDescriptionOr(code, error));
            }
        }
        // Reached when the response is null or a success status comes without the array.
        throw new RequestException(402121, StringDecoder2.decode(new byte[]{}, 153));
    }
}
