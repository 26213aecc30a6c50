package com.vivo.mobilead.network;

/** Common base of the network classes. */
public abstract class BaseHelper {
}
