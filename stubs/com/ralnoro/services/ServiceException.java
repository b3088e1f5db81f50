// Stand-in for the maker's com.ralnoro.services.ServiceException (not available here): a failed request to a service.
package com.ralnoro.services;

/** A request to a service failed. */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
