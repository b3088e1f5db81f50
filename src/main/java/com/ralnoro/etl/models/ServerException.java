/*
 * A checked exception carrying only a message; the DBMS types' SQL writers declare it.
 */
package com.ralnoro.etl.models;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
