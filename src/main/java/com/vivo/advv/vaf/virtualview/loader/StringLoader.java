package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** The template string table: maps attribute names to ids. */
public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public int getStringId(String value, boolean add) {
        Integer id = ids.get(value);
        if (id == null) {
            id = value == null ? 0 : value.hashCode();
            if (add) {
                ids.put(value, id);
            }
        }
        return id;
    }
}
