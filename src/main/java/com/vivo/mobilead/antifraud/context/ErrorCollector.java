package com.vivo.mobilead.antifraud.context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the payloads of token requests that failed for good (the last 10), for a later report. */
public class ErrorCollector {

    public static class Storage {
        private static final Storage INSTANCE = new Storage();
        private final List<String[]> records = new ArrayList<>();

        public static Storage getInstance() {
            return INSTANCE;
        }

        public synchronized void record(String payload, String tag) {
            if (records.size() == 10) {
                records.remove(0);
            }
            records.add(new String[]{tag, payload});
        }
    }
}
