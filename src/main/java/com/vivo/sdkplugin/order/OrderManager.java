/*
 * Handles orders whose results may not have reached the app. It asks for them either by sending a
 * command through CommandClient or by HTTP, turns the returned JSON array into OrderResultInfo
 * items for the registered handler, and reports finished orders back. The HTTP paths attach
 * QueryCallback and QueryResultParser, or ReportCallback and ReportResultParser, built around this
 * instance, and QueryResultParser feeds its array back into processOrderJson. Finished order ids
 * are sent as one string built by joinNonEmpty.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.report.ReportDataBuilder;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.web.WebCookieHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.runtime.runtime.strings.strings.StringDecoder2;
import obfuscation.runtime.runtime.strings.strings.StringDecryptorB;

public class OrderManager {
    /**
     * Supplies the package name and device identifiers used by every request.
     */
    private Context context;

    /**
     * May be null, in which case processOrderJson parses nothing and reports nothing.
     */
    private MissOrderEventHandler handler;

    public OrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 遍历list，拼接成字符串
     *
     * @return 返回字符串或者null
     */
    private String joinNonEmpty(List<String> list) {
        // A null list and an empty list both return null, which callers treat like an empty
        // string, so nothing is sent.
        if (list == null || list.isEmpty()) {
            return null;
        }

        // 控制最多100笔订单
        int count = Math.min(list.size(), 100);
        StringBuffer result = new StringBuffer();
        // The limit counts raw entries, so empty entries within the first 100 still use up slots;
        // with 150 entries only indexes 0 to 99 are read.
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                if (result.length() > 0) {
                    // The separator is added only once something has been written, so empty
                    // entries leave no gaps: ["a", "", "b"] gives a, separator, b, and a list of
                    // only empty strings gives "".
                    result.append(StringDecryptorB.cacheMap(new byte[]{}, 226));
                }
                result.append(list.get(i));
            }
        }

        return result.toString();
    }

    /**
     * Only sends the command, keyed by the app's package name; nothing is returned here.
     */
    public void queryMissingOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Expects a JSON array of objects; a null or empty string returns at once.
     */
    public void processOrderJson(String callBackResult) {
        if (TextUtils.isEmpty(callBackResult)) {
            return;
        }

        if (handler != null) {
            try {
                List<OrderResultInfo> list = new ArrayList<>();
                JSONArray array = new JSONArray(callBackResult);
                StringBuilder orderIds = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    // Each object supplies two keyed values to a new OrderResultInfo; a missing
                    // key throws JSONException, and because the catch sits outside the loop the
                    // whole batch is dropped.
                    OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(jsonObject.getString(StringDecoder2.dbHelper(new byte[]{}, 249))).transNo(jsonObject.getString(StringDecoder2.dbHelper(new byte[]{}, 133))).build();
                    list.add(info);
                    orderIds.append(jsonObject.getString(StringDecoder2.dbHelper(new byte[]{}, 67)));
                    // The separator is placed by index rather than by content, so n orders give
                    // n-1 separators even when an id is empty.
                    if (i < array.length() - 1) {
                        orderIds.append(StringDecryptorB.cacheMap(new byte[]{}, 51));
                    }
                }
                // 有订单时才回调及上报
                if (!list.isEmpty()) {
                    // 上报订单号
                    PayReporter.reportWithExtras(context, StringDecryptorB.cacheMap(new byte[]{}, 119), new String[]{orderIds.toString()});
                    // The report is sent first, then the handler receives the whole list in array
                    // order.
                    handler.process(list);
                }
            } catch (JSONException e) {
                Logger.e(StringDecoder2.dbHelper(new byte[]{}, 244), e.getMessage());
            }
        }
    }

    /**
     * Builds the query map from the device identifiers, the default token, the package name, the
     * two DeviceIds values and, when logged in, the login display name, then adds token; the
     * response goes to QueryResultParser.
     */
    public void sendOrderRequest(String cookie, String token) {
        HashMap<String, String> map = new HashMap<>();
        ReportDataBuilder.addDeviceIdentifiers(map, context);
        String defaultToken = CommonUtils.getDefaultToken(context);
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 28), defaultToken);
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 97), StringDecoder2.dbHelper(new byte[]{}, 200));
        String callerPkg = context.getPackageName();
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 40), callerPkg);
        String thirdId = DeviceIds.getThirdId(context);
        map.put(StringDecoder2.dbHelper(new byte[]{}, 55), thirdId);
        String vivoId = DeviceIds.getSecondaryId();
        map.put(StringDecoder2.dbHelper(new byte[]{}, 210), vivoId);
        CallbackParams loginInfo = LoginManager.getInstance().getLoginInfo();
        // Without login info the name entry is left out of the map.
        if (loginInfo != null) {
            String openId2 = loginInfo.getDisplayName();
            map.put(StringDecryptorB.cacheMap(new byte[]{}, 59), openId2);
        }
        map.put(StringDecoder2.dbHelper(new byte[]{}, 133), token);
        HttpRequest.send(AppConfig.QUERY_ORDER_URL, map, new QueryCallback(this), new QueryResultParser(this));
    }

    /**
     * Uses CommandClient rather than HTTP, and sends nothing when the joined value is null or
     * empty.
     */
    public void sendCompleteOrders(List<String> orderList) {
        String value = joinNonEmpty(orderList);
        if (!TextUtils.isEmpty(value)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(value);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    /**
     * HTTP counterpart of sendCompleteOrders: it uses the same join rule and posts identifiers,
     * the joined order ids and the cookie to the report URL.
     */
    public void reportCompleteOrders(List<String> orderList, String cookie) {
        String value = joinNonEmpty(orderList);
        if (TextUtils.isEmpty(value)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        ReportDataBuilder.addDeviceIdentifiers(map, context);
        String defaultToken = CommonUtils.getDefaultToken(context);
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 166), defaultToken);
        map.put(StringDecoder2.dbHelper(new byte[]{}, 133), StringDecryptorB.cacheMap(new byte[]{}, 8));
        String callerPkg = context.getPackageName();
        map.put(StringDecoder2.dbHelper(new byte[]{}, 128), callerPkg);
        String thirdId = DeviceIds.getThirdId(context);
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 151), thirdId);
        String vivoId = DeviceIds.getSecondaryId();
        map.put(StringDecoder2.dbHelper(new byte[]{}, 117), vivoId);
        map.put(StringDecoder2.dbHelper(new byte[]{}, 143), value);
        // Login info here comes from WebCookieHelper via AppConfig.appContext, not from
        // LoginManager as in sendOrderRequest.
        CallbackParams loginInfo = WebCookieHelper.parseUserInfo(AppConfig.appContext);
        if (loginInfo != null) {
            String openId2 = loginInfo.getDisplayName();
            map.put(StringDecryptorB.cacheMap(new byte[]{}, 127), openId2);
        }
        map.put(StringDecryptorB.cacheMap(new byte[]{}, 27), cookie);

        HttpRequest.send(AppConfig.REPORT_ORDER_URL, map, new ReportCallback(this), new ReportResultParser(this));

    }
}
