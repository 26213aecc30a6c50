package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import ServiceLocator.Codec.Codec.Decoder.Decoder.StringDecoder2;
import ServiceLocator.Codec.Codec.Decoder.Decoder.StringDecryptorB;

public class RealNameInfoParser extends DataParser {
    public final UnionSdkImpl sdkImpl;

    public RealNameInfoParser(UnionSdkImpl unionSdkImpl) {
        this.sdkImpl = unionSdkImpl;
    }

    @Override // com.vivo.unionsdk.net.DataParser
    public DataResult parseData(JSONObject jSONObject) {
        RealNameInfo info = new RealNameInfo();
        info.setName(JsonUtils.getString(jSONObject, StringDecoder2.dbHelper(new byte[]{}, 134)));
        info.setIdCard(JsonUtils.getString(jSONObject, StringDecryptorB.cacheMap(new byte[]{}, 229)));
        return info;
    }

    @Override // com.vivo.unionsdk.net.DataParser
    public boolean ignorResultCodeCheck() {
        return true;
    }
}
