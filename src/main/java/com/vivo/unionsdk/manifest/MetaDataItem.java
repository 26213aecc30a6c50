package com.vivo.unionsdk.manifest;

/** A meta-data entry the manifest must carry, with its value. */
public class MetaDataItem extends ComponentInfo {
    private final String value;

    public MetaDataItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
