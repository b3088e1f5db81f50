/*
 * A persistable database schema whose name qualifies table names on the DBMS side.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;

public interface IDatabaseSchema extends IPersistableObject {
    String getSchemaName();
}
