/*
 * The contract of a table key kept in the repository. It belongs to one physical table and lists
 * its columns as an array or a list. It tracks foreign keys that reference it in separate added
 * and removed lists, and loadForeignKeysFromOMR reads the current ones from the repository.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/** A unique (or primary) key of a physical table. */
public interface IKey extends IPersistableObject {
    void setPrimary(boolean bPrimary);

    boolean isPrimary();

    /** Attaches the key to a table (it joins the table's keys list) or detaches it (null). */
    void setTable(IPhysicalTable table);

    IPhysicalTable getTable();

    IColumn[] getColumns();

    List getColumnsList();

    void addForeignKeyToAddedList(IForeignKey fKey);

    void addForeignKeyToRemovedList(IForeignKey fKey);

    IForeignKey[] loadForeignKeysFromOMR() throws MdException, RemoteException;

    /** Copies name, description and primary flag into another key. */
    void copy(IKey key);
}
