package com.ralnoro.etl.models.other;

/**
 * A Hadoop server, whose connection holds the Hadoop configuration.
 */
public interface IHadoopServer extends IServer
{
}
