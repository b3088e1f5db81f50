// Stand-in for the maker's com.ralnoro.storage.exception.ServerConnectionException (not available here).
package com.ralnoro.storage.exception;

public class ServerConnectionException extends Exception {
    public ServerConnectionException(String message) {
        super(message);
    }

    public ServerConnectionException(Throwable cause) {
        super(cause);
    }
}
