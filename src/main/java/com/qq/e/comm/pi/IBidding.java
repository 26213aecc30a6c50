package com.qq.e.comm.pi;

/** An ad that takes part in bidding; its win and loss notices are sent once per instance. */
public interface IBidding {
}
