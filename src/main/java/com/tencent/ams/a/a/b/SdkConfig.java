package com.tencent.ams.a.a.b;

import java.util.List;

/** The monitoring config: its companies. */
public class SdkConfig {
    public List<Company> companies;
}
