// Stand-in for the maker's com.ralnoro.util.SasPasswordEncodingException (not available here).
package com.ralnoro.util;

public class SasPasswordEncodingException extends Exception {
    public SasPasswordEncodingException(String message) {
        super(message);
    }

    public SasPasswordEncodingException(Throwable cause) {
        super(cause);
    }
}
