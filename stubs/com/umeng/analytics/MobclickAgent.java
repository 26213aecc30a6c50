package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for UMeng's analytics agent: records each call as a line in {@link #RECORDED}. */
public class MobclickAgent {
    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        RECORDED.add("event " + eventId + " " + label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        RECORDED.add("event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        RECORDED.add("value " + eventId + " " + map + " " + value);
    }

    public static void onResume(Context context) {
        RECORDED.add("resume");
    }

    public static void onPause(Context context) {
        RECORDED.add("pause");
    }

    public static void onKillProcess(Context context) {
        RECORDED.add("kill");
    }

    public static void onPageStart(String page) {
        RECORDED.add("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        RECORDED.add("pageEnd " + page);
    }

    public static void onProfileSignIn(String userId) {
        RECORDED.add("signIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        RECORDED.add("signIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        RECORDED.add("signOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        RECORDED.add("firstLaunch " + events);
    }
}
