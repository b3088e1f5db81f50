package com.ralnoro.etl.models.other;

public class BadServerDefinitionException extends Exception {
    public BadServerDefinitionException(String message) {
        super(message);
    }

    public BadServerDefinitionException(Throwable cause) {
        super(cause);
    }
}
