package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's listener: told whether ids are supported, and the supplier. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
