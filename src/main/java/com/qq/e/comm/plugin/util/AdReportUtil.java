/*
 * Maps ad lifecycle outcomes onto numeric event IDs and hands them to ReportManager in one of
 * three forms: as a bare event, with an integer code, or with extra JSON built through JsonParams.
 * The interstitial methods pick an ID from the AdType, and any other type reports nothing. Timing
 * calls are passed unchanged to TimeReporter. Methods that take a BaseAdInfo first derive the
 * request context with AdRequestContext.from. No state is kept here, so the methods may be called
 * in any order.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.error.SdkException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.render.adapter.AdapterResult;
import com.qq.e.comm.plugin.report.AdRequestContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.runtime.strings.codec.decoder.StringDecoder;
import ServiceLocator.runtime.strings.codec.decoder.StringDecoder2;

public class AdReportUtil {

    /**
     * Puts the exception message and the action string under two decoded keys, and leaves out
     * either one when its argument is null, so two nulls give an empty object. The message is a
     * String, so the String overload of put is chosen, and that overload also drops a null or
     * empty message.
     */
    private static JsonParams buildErrorParams(Exception exc, String str) {
        JsonParams rp = new JsonParams();
        if (exc != null) {
            rp.put(StringDecoder2.decode(new byte[0],178), exc.getMessage());
        }
        if (str != null) {
            rp.put(StringDecoder.decode(new byte[0],16), str);
        }
        return rp;
    }

    /**
     * Shares event 1401007 with reportLoadFailure, and only the code differs: 1001 here, 1002
     * there.
     */
    public static void reportUnifiedError(AdRequestContext requestContext) {
        ReportManager.reportWithCode(1401007, requestContext, 1001);
    }

    @Deprecated
    public static void reportLoadCode(AdRequestContext adRequestContext, int errorCode) {
        ReportManager.reportWithCode(1030015, adRequestContext, errorCode);
    }

    public static void reportElapsed(AdRequestContext adRequestContext, long elapsed) {
        TimeReporter.reportElapsed(adRequestContext, elapsed);
    }

    public static void reportRange(AdRequestContext adRequestContext, long beginTimestamp, long endTimestamp) {
        TimeReporter.reportRange(adRequestContext, beginTimestamp, endTimestamp);
    }

    @Deprecated
    public static void reportInterstitialShown(AdType adType, AdRequestContext requestContext) {
        // Zero marks a type that matches neither interstitial kind, and the guard below then skips
        // the report.
        int i = 0;
        if (adType == AdType.UNIFIED_INTERSTITIAL) {
            i = 1031001;
        } else if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i = 1030003;
        }
        if (i != 0) {
            ReportManager.report(i, requestContext);
        }
    }

    /**
     * Unlike the other interstitial methods, this one attaches the action and the exception as
     * error params, with categoryType as the code; for example UNIFIED_INTERSTITIAL gives event
     * 1031006 with categoryType and those params.
     */
    public static void reportInterstitialError(AdType adType, AdRequestContext requestContext, String action, int categoryType, Exception exception) {
        int i = 0;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i = 1030027;
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            i = 1031006;
        }
        if (i != 0) {
            ReportManager.reportWithCode(i, requestContext, categoryType, buildErrorParams(exception, action));
        }
    }

    @Deprecated
    public static void reportInterstitialState(AdType adType, boolean isLoadAd, int actionSequence, AdRequestContext requestContext) {
        // The state code is sent as event 1401001 before the type check, so it goes out even when
        // the type matches neither interstitial kind.
        reportStateCode(requestContext, actionSequence);
        int i = 0;
        // Only the non-fullscreen type splits on isLoadAd, giving 1031005 for true and 1031010 for
        // false; the fullscreen type always gives 1030024.
        if (adType == AdType.UNIFIED_INTERSTITIAL) {
            if (isLoadAd) {
                i = 1031005;
            } else {
                i = 1031010;
            }
        } else if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i = 1030024;
        }
        if (i != 0) {
            ReportManager.reportWithCode(i, requestContext, actionSequence);
        }
    }

    @Deprecated
    public static void reportInterstitialFlag(AdType adType, boolean isSuccess, AdRequestContext requestContext) {
        // Fullscreen reports 1030004 whatever isSuccess is; only the non-fullscreen type uses the
        // flag.
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.report(1030004, requestContext);
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            ReportManager.report(isSuccess ? 1031004 : 1031009, requestContext);
        }
    }

    public static void reportInterstitialFailure(AdType adType, boolean loadResult, AdRequestContext requestContext, int actionSequence, Exception exc) {
        int i = 0;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            if (loadResult) {
                i = 1030009;
            } else {
                i = 1030007;
            }
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            if (loadResult) {
                i = 1031007;
            } else {
                i = 1031008;
            }
        }
        if (i != 0) {
            JsonParams reportParams;
            // A successful load sends no params, so exc is ignored. For example, fullscreen with
            // loadResult false picks 1030007 and attaches the exception message, while true picks
            // 1030009 with null params.
            if (loadResult) {
                reportParams = null;
            } else {
                reportParams = buildErrorParams(exc, null);
            }
            ReportManager.reportWithCode(i, requestContext, actionSequence, reportParams);
        }
    }

    public static void reportAdExposure(BaseAdInfo baseAdInfo) {
        ReportManager.report(1130103, AdRequestContext.from(baseAdInfo));
    }

    public static void reportAdVideoProgress(BaseAdInfo baseAdInfo, int playedToFinished, long playedBytes, long totalBytes) {
        // The boxed Integer and Long values select the Object overload of put, which keeps them
        // because they are never null; each put returns the same instance, so the chain builds a
        // single params object.
        ReportManager.report(1130105, AdRequestContext.from(baseAdInfo), null, null, new JsonParams().put(StringDecoder.decode(new byte[0],109), Integer.valueOf(playedToFinished)).put(StringDecoder2.decode(new byte[0],238), Long.valueOf(playedBytes)).put(StringDecoder2.decode(new byte[0],197), Long.valueOf(totalBytes)));
    }

    public static void reportSdkException(SdkException sdkException, AdRequestContext requestContext) {
        // Codes 5018, 5019 and 5013 go to 1030025 carrying the code itself, and 5001 goes to
        // 1030015 with code 0. Every other code goes to 1030016 with the code and the exception
        // message.
        int errorCode = sdkException.getErrorCode();
        if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
            ReportManager.reportWithCode(1030025, requestContext, errorCode);
        } else if (errorCode == 5001) {
            // the message of this error carries the report parameters as JSON
            JsonParams reportParams = null;
            try {
                reportParams = new JsonParams(new JSONObject(sdkException.getMessage()));
            } catch (JSONException e) {
                // On malformed JSON, reportParams stays null and the report below is still sent,
                // just without params.
                e.printStackTrace();
            }
            ReportManager.reportWithCode(1030015, requestContext, 0, reportParams);
        } else {
            ReportManager.reportWithCode(1030016, requestContext, errorCode, buildErrorParams(sdkException, null));
        }
    }

    public static void reportBooleanResult(Boolean result, AdRequestContext requestContext, int subCategoryType, Exception exception) {
        // True sends 1030010 and null sends 1030028, both without a code. False sends 1030011 with
        // subCategoryType as the code and the exception message, then returns so the plain report
        // at the end is not also made.
        int i = 1030010;
        if (result == null) {
            i = 1030028;
        } else if (!result.booleanValue()) {
            i = 1030011;
            ReportManager.reportWithCode(i, requestContext, subCategoryType, buildErrorParams(exception, null));
            return;
        }
        ReportManager.report(i, requestContext);
    }

    public static void reportAdapterResult(Boolean result, AdRequestContext requestContext, AdapterResult adapterResult) {
        int i = 1031002;
        // Params stay null except when result is false and adapterResult is non-null; in that case
        // its toString text is attached to 1031003. True gives 1031002 and null gives 1031013.
        JsonParams reportParams = null;
        if (result == null) {
            i = 1031013;
        } else if (!result.booleanValue()) {
            i = 1031003;
            if (adapterResult != null) {
                reportParams = new JsonParams();
                reportParams.put(StringDecoder2.decode(new byte[0],229), adapterResult.toString());
            }
        }
        ReportManager.report(i, requestContext, null, null, reportParams);
    }

    public static void reportBoolEvent(boolean result, AdRequestContext adRequestContext) {
        ReportManager.report(result ? 1030023 : 1030022, adRequestContext);
    }

    public static void reportBoolEventWithParams(boolean isStart, AdRequestContext adRequestContext, JsonParams rParams) {
        // isStart true sends 1030020 and false sends 1030017, and rParams is passed on as given,
        // null included.
        ReportManager.report(isStart ? 1030020 : 1030017, adRequestContext, null, null, rParams);
    }

    public static void reportLoadFailure(AdRequestContext adRequestContext) {
        ReportManager.reportWithCode(1401007, adRequestContext, 1002);
    }

    /**
     * reportInterstitialState calls this first, so each interstitial state report is preceded by
     * an event 1401001 carrying the same value.
     */
    public static void reportStateCode(AdRequestContext adRequestContext, int stateCode) {
        ReportManager.report(1401001, adRequestContext, null, stateCode, null);
    }

    public static void reportStartTime(AdRequestContext adRequestContext, long beginTimestamp) {
        TimeReporter.reportStartTime(adRequestContext, beginTimestamp);
    }

    public static void reportAdClick(BaseAdInfo baseAdInfo) {
        // A click always carries the fixed code 1, and the context is rebuilt from the ad info on
        // each call.
        ReportManager.reportWithCode(1030033, AdRequestContext.from(baseAdInfo), 1);
    }

    public static void reportAdPlayback(BaseAdInfo baseAdInfo, int playedToFinished, long playedBytes, long totalBytes) {
        // Same three-value shape as reportAdVideoProgress, but under event 1130104 and with its
        // own decoded keys.
        ReportManager.report(1130104, AdRequestContext.from(baseAdInfo), null, null, new JsonParams().put(StringDecoder2.decode(new byte[0],6), Integer.valueOf(playedToFinished)).put(StringDecoder2.decode(new byte[0],221), Long.valueOf(playedBytes)).put(StringDecoder2.decode(new byte[0],178), Long.valueOf(totalBytes)));
    }

    public static void reportAdShow(BaseAdInfo baseAdInfo) {
        ReportManager.report(1030032, AdRequestContext.from(baseAdInfo));
    }

    public static void reportAdFinish(AdRequestContext adRequestContext) {
        ReportManager.report(1401005, adRequestContext);
    }

    public static void reportProgressTime(AdRequestContext adRequestContext, long beginTimestamp) {
        TimeReporter.reportProgressTime(adRequestContext, beginTimestamp);
    }

    public static void reportEvent1030031(AdRequestContext context) {
        ReportManager.report(1030031, context);
    }

    public static void reportEndTime(AdRequestContext context, long elapsed) {
        TimeReporter.reportEndTime(context, elapsed);
    }

    public static void reportEvent1401000(AdRequestContext context) {
        ReportManager.report(1401000, context);
    }

    public static void reportEvent1030001(AdRequestContext context) {
        ReportManager.report(1030001, context);
    }

    public static void reportEvent1031011(AdRequestContext context) {
        ReportManager.report(1031011, context);
    }

    public static void reportEvent1030002(AdRequestContext context) {
        ReportManager.report(1030002, context);
    }

    public static void reportEvent1401002(AdRequestContext context) {
        ReportManager.report(1401002, context);
    }

    public static void reportEvent1030013(AdRequestContext context) {
        ReportManager.report(1030013, context);
    }
}
