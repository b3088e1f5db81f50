/*
 * Holds one string value for a persistable object and keeps it non-null. Edits through setValue
 * record an undo step and fire a change event. Save and load copy the value to and from the
 * repository object's Value attribute, and loading clears the changed flag so a value just read
 * does not count as an edit.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/** A named value attached to an object, saved as an "ExtendedAttribute" with attribute Value. */
public class BaseExtendedAttribute extends AbstractPersistableObject implements IExtendedAttribute
{
    /**
     * Never null, because both setValue and loadFromOMR map null to the empty string; this lets
     * sOld.equals never throw.
     */
    private String m_sValue = "";

    public BaseExtendedAttribute(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "ExtendedAttribute";
    }

    public String getValue()
    {
        return m_sValue;
    }

    /** Records an undo edit and fires "ExtendedAttribute:ValueChanged". */
    public void setValue(String sValue)
    {
        final String sOld = m_sValue;
        final String sNew = (sValue == null) ? "" : sValue;
        // Equal values return early, so no empty undo step or event is produced; setting null
        // while the value is already empty does nothing.
        if (sOld.equals(sNew))
            return;
        if (isUndoSupported())
        {
            // sOld and sNew are captured before the field changes, and both lambdas go through
            // setValue, so undoing or redoing also fires the change event.
            undoableEditHappened(undoable(() -> setValue(sOld), () -> setValue(sNew)));
        }
        m_sValue = sNew;
        fireModelChangedEvent("ExtendedAttribute:ValueChanged", sNew, sOld);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        omr.acquireOMRObject(this).setAttribute("Value", m_sValue);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        String sValue = omr.acquireOMRObject(this).getAttribute("Value");
        m_sValue = (sValue == null) ? "" : sValue;
        setChanged(false);
    }
}
