package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's id supplier: the ids it found. */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
