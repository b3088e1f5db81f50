/*
 * The basic contract of a model object: ID, owning model, name, description, a changed flag and
 * deletion.
 */
package com.ralnoro.etl.models;

public interface IObject {
    void delete();

    String getID();

    IModel getModel();

    String getName();

    String getDescription();

    boolean isChanged();

    void setChanged(boolean bChanged);

    void setDescription(String sDescription);

    void setName(String sName);
}
