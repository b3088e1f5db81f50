/*
 * A single-method interface, so BaseServer supplies its context as a lambda returning the loaded
 * name.
 */
package com.ralnoro.etl.models.other;

/**
 * The server context (application server) that a server component belongs to.
 */
public interface ServerContext
{
    String getName();
}
