/*
 * A checked exception for a missing or unusable library. It carries a message, as DBMSTypeFactory
 * throws it, or a wrapped cause.
 */
package com.ralnoro.etl.models.data;

public class BadLibraryDefinitionException extends Exception {
    public BadLibraryDefinitionException(String message) {
        super(message);
    }

    public BadLibraryDefinitionException(Throwable cause) {
        super(cause);
    }
}
