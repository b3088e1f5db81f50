/*
 * A persistable library definition read by DBMSTypeFactory. The engine string is upper-cased
 * before lookup, and a null or empty engine counts as BASE, so "sasiola" and "SASIOLA" give the
 * same type.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.other.IServer;

/** A SAS library: a libref, an engine ("BASE", "DB2", "SASIOLA", "SASSPDS"...), a path and a server. */
public interface ILibrary extends IPersistableObject {
    String getLibref();

    void setLibref(String sLibref);

    /** @return the engine, which decides the DBMS type of the library's tables */
    String getEngine();

    void setEngine(String sEngine);

    /** @return the server the library is assigned on (the LASR server of a SASIOLA library), or null */
    IServer getServer();

    void setServer(IServer server);

    String getPath();

    void setPath(String sPath);
}
