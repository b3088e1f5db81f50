// Stand-in for the maker's com.ralnoro.util.SasPasswordEncodingException (not available here): a password could not be encoded.
package com.ralnoro.util;

/** A password could not be encoded. */
public class SasPasswordEncodingException extends Exception {
    public SasPasswordEncodingException(String message) {
        super(message);
    }
}
