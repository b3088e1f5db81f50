// Stand-in for the maker's com.ralnoro.metadata.remote.MdException (not available here): the error of a repository call.
package com.ralnoro.metadata.remote;

public class MdException extends Exception {
    public MdException(String sMessage) {
        super(sMessage);
    }

    public MdException(Throwable cause) {
        super(cause);
    }
}
