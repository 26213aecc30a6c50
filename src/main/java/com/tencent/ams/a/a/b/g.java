package com.tencent.ams.a.a.b;

import java.util.List;

/** The monitoring config: its companies. */
public class g {
    public List<b> b;
}
