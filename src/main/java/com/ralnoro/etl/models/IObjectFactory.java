/*
 * Creates new model objects inside an owner or container given by its ID: extended attributes and
 * work tables.
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.other.IExtendedAttribute;

public interface IObjectFactory {
    IExtendedAttribute createNewExtendedAttribute(String ownerId);

    IWorkTable createNewWorkTable(String containerId);
}
