// Stand-in for the maker's com.ralnoro.util.SasPasswordString (not available here).
package com.ralnoro.util;

public class SasPasswordString {
    public static String encode(String encoding, String password) throws SasPasswordEncodingException {
        return null;
    }
}
