// Stand-in for the maker's com.ralnoro.metadata.remote.MdException (not available here).
package com.ralnoro.metadata.remote;

public class MdException extends Exception {
    public MdException(String message) {
        super(message);
    }

    public MdException(Throwable cause) {
        super(cause);
    }
}
