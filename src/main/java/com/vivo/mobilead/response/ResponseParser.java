package com.vivo.mobilead.response;

/** Base of the parsers that turn a server answer into the SDK's objects. */
public abstract class ResponseParser {
}
