// Stand-in for the maker's com.ralnoro.services.ServiceException (not available here).
package com.ralnoro.services;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
