package com.vivo.ic.dm;

/** The download manager's columns and status codes. */
public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_DESTINATION = "_data";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isStatusPause(int status) {
            return status == STATUS_PAUSED;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        /** Under way: started and neither paused nor finished. */
        public static boolean isDownloading(int status) {
            return status > STATUS_PENDING && status < STATUS_SUCCESS && status != STATUS_PAUSED;
        }
    }
}
