/*
 * Declares the per-table options a transform keeps, their option pages and the option text for
 * generated code. AbstractDataTransform creates one per table and calls setOwner, setOptionTable
 * and setAccessTypeInput. When loading it calls loadAssociatedObject, setOwner, loadFromOMR and
 * then setAccessTypeInput, so the table and the owner are known before the saved values are read.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * The options of one table inside one transform (or one source table of a query).
 */
public interface ITransformTableOptions extends IPersistableObject
{
    /**
     * @return the option pages of the table's DBMS type holding this object's values
     * @throws IllegalStateException when the pages cannot be built for the table
     */
    PhysicalTablePromptModelCollection getOptionModel();

    /**
     * @param bPassThru true for explicit pass-through code, which takes only the AdditionalOptions
     * @param sOptions further options written after the table's own, or ""
     * @param server the server the code runs on
     * @return the option text, "" when there is none
     */
    String getTableOptions(boolean bPassThru, String sOptions, IServer server);

    /**
     * @param server the server the code runs on
     * @return the text of all the table's options, "" when there is none
     */
    String getTableOptions(IServer server);

    /**
     * Reads the table that the saved option set belongs to, and makes it the option table.
     * @param omr the adapter
     * @param sID the ID of the option set
     * @return the table, or null
     */
    IPhysicalTable loadAssociatedObject(OMRAdapter omr, String sID) throws MdException, RemoteException;

    /**
     * @param bInput true when the transform reads the table, false when it writes it
     */
    void setAccessTypeInput(boolean bInput);

    void setDisplayName(String sName);

    /**
     * Sets the table whose options these are; when loading, loadAssociatedObject sets it instead.
     */
    void setOptionTable(IPhysicalTable table);

    /**
     * @param owner the object whose property sets hold the saved options
     */
    void setOwner(IObject owner);
}
