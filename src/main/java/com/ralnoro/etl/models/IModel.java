package com.ralnoro.etl.models;

public interface IModel {
    void endCompoundUndoable();

    IObjectFactory getObjectFactory();

    boolean isUndoSupported();

    void setUndoSupported(boolean bUndoSupported);

    void startCompoundUndoable();
}
