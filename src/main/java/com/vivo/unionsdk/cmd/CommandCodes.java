package com.vivo.unionsdk.cmd;

/** Codes of the commands between the game and the store's service app. */
public final class CommandCodes {
    // game -> service app
    public static final int CLIENT_LAUNCH = 10001;
    public static final int CLIENT_LOGIN = 10002;
    public static final int CLIENT_RECONNECT = 10003;
    public static final int CLIENT_LOGOUT = 10004;
    public static final int RESTORE_LOGIN_STATE = 10005;
    public static final int JUMP = 10006;
    public static final int SHOW_ASSIST_VIEW = 10007;
    public static final int HIDE_ASSIST_VIEW = 10008;
    public static final int GAME_VIBRATE = 10009;
    public static final int CANCEL_VIBRATE = 10010;
    public static final int SHOW_COOL_LIGHT = 10011;
    public static final int JUMP_INDIRECT = 10012;
    public static final int SEND_CHANNEL_INFO = 10013;
    public static final int MISS_ORDER_HANDLER = 10014;
    public static final int REGISTER_SECRETARY = 10015;
    public static final int GET_REAL_NAME_INFO = 10016;
    public static final int UNION_COMMAND = 10017;
    public static final int ROLE_INFO = 10018;
    public static final int QUERY_VIBRATE_STATUS = 10019;
    public static final int QUERY_ORDER = 10020;
    public static final int COMPLETE_ORDER = 10021;
    public static final int QUERY_ACCOUNT = 10022;
    public static final int PAY_PARAMS = 10023;
    // service app -> game
    public static final int LOGIN_RESULT = 20001;
    public static final int LOGIN_CANCEL = 20002;
    public static final int LOGOUT = 20003;
    public static final int SECRETARY_ACTION = 20004;
    public static final int VIBRATE_STATUS = 20005;
    public static final int PAY_RESULT = 20006;
    public static final int SIGN_PAY_RESULT = 20007;
    public static final int EXIT_RESULT = 20008;
    public static final int REAL_NAME_INFO = 20009;
    public static final int MISS_ORDER = 20010;
    public static final int SHOW_PAGE = 20011;
    public static final int REAL_NAME_RESULT = 20012;
    public static final int ACCOUNT_RESULT = 50202;
    public static final int PAY_INFO = 50203;

    private CommandCodes() {
    }
}
