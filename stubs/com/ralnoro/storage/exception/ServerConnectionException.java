// Stand-in for the maker's com.ralnoro.storage.exception.ServerConnectionException (not available here): a server could not be reached.
package com.ralnoro.storage.exception;

/** A server could not be reached. */
public class ServerConnectionException extends Exception {
}
