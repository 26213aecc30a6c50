package com.tencent.ams.a.a.b;

import java.util.List;

/** A monitoring company's arguments. */
public class Config {
    public List<Argument> arguments;
}
