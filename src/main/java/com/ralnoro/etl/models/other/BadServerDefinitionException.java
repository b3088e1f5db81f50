/*
 * A checked exception built from a message alone; no cause is attached.
 */
package com.ralnoro.etl.models.other;

/**
 * Thrown when a server or connection lacks what code generation needs from it.
 */
public class BadServerDefinitionException extends Exception
{
    public BadServerDefinitionException(String message)
    {
        super(message);
    }
}
