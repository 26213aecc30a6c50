/*
 * Decides whether a URL string passes fixed prefix checks and has a host that ends with an entry
 * in a fixed site list. isTrustedUrl rejects empty input and URLs without either of two prefixes,
 * builds a two-entry list and hands off to hostMatchesList, turning any exception into false after
 * logging it. hostMatchesList checks another prefix, rewrites characters through the static escape
 * table so java.net.URI can parse the string, and then compares suffixes. The only shared state is
 * that table, which is filled once when the class loads.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import ServiceLocator.Registry.Services.Providers.Factories.StringDecoder;
import ServiceLocator.Registry.Services.Providers.Factories.StringDecoder2;

public final class UrlChecker {
    // Characters that java.net.URI rejects, mapped to their replacements.
    private static final HashMap<Character, String> charEscapes = new HashMap<Character, String>();

    static {
        charEscapes.put('|', StringDecoder2.decode(new byte[]{}, 89));
        charEscapes.put('>', StringDecoder.decode(new byte[]{}, 188));
        charEscapes.put('<', StringDecoder.decode(new byte[]{}, 148));
        charEscapes.put('%', StringDecoder2.decode(new byte[]{}, 118));
        charEscapes.put('{', StringDecoder2.decode(new byte[]{}, 230));
        charEscapes.put('}', StringDecoder.decode(new byte[]{}, 240));
        charEscapes.put('^', StringDecoder2.decode(new byte[]{}, 245));
        charEscapes.put('`', StringDecoder2.decode(new byte[]{}, 175));
        charEscapes.put(' ', StringDecoder.decode(new byte[]{}, 205));
        charEscapes.put('\"', StringDecoder2.decode(new byte[]{}, 42));
    }

    private static String escapeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        int len = url.length();
        for (int ii = 0; ii < len; ++ii) {
            // Boxing to Character matters: the map's keys are Character, so containsKey must get a
            // boxed char to find them.
            Character c = url.charAt(ii);
            if (charEscapes.containsKey(c)) {
                sb.append(charEscapes.get(c));
            } else {
                sb.append(c);
            }
        }
        // Unmapped characters are copied unchanged, so an input with no mapped characters comes
        // back equal to itself and an empty input gives an empty string.
        return sb.toString();
    }

    public static boolean isTrustedUrl(String url) {
        // TextUtils.isEmpty covers both null and "", so neither reaches the prefix checks.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(StringDecoder2.decode(new byte[]{}, 5))
                && !url.startsWith(StringDecoder.decode(new byte[]{}, 211))) {
            return false;
        } else {
            // The list is rebuilt on every call and is never changed elsewhere.
            ArrayList sites = new ArrayList();
            sites.add(StringDecoder.decode(new byte[]{}, 91));
            sites.add(StringDecoder2.decode(new byte[]{}, 202));

            // A URISyntaxException or any runtime exception from the host check is logged and then
            // reported as false instead of being thrown.
            try {
                return UrlChecker.hostMatchesList(url, sites);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 2), e);
                return false;
            }
        }
    }

    /**
     * Throws URISyntaxException when the escaped string still cannot be parsed, so callers must
     * catch it.
     */
    public static boolean hostMatchesList(String url, ArrayList sites) throws URISyntaxException {
        if (!url.startsWith(StringDecoder2.decode(new byte[]{}, 208))) {
            return false;
        } else {
            url = UrlChecker.escapeUrl(url);
            // getHost returns null for URIs without an authority part, and the isEmpty check below
            // treats that the same as an empty host.
            String host = new URI(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String dottedUrl = StringDecoder2.decode(new byte[]{}, 156) + host;
            // The raw list is cast unchecked, so a non-String element throws ClassCastException
            // here, and isTrustedUrl turns that into false.
            for (String site : (ArrayList<String>) sites) {
                if (!site.startsWith(StringDecoder.decode(new byte[]{}, 97))) {
                    // Each site is normalized with a fixed prefix before comparison; the host gets
                    // a prefix too, so both sides are compared in the same form.
                    site = StringDecoder2.decode(new byte[]{}, 91) + site;
                }
                // The first site that matches returns true, and a normalized site shorter than two
                // characters never matches.
                if (dottedUrl.endsWith(site) && site.length() >= 2) {
                    return true;
                }
            }
            return false;
        }
    }
}
