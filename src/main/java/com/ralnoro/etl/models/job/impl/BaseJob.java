/*
 * Keeps a job's alternate temporary library and reports each real change of it as a model-changed
 * event that carries the new library and then the old one. Identity and model are handled by the
 * superclass, and the persisted object type is always "Job".
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.IJob;

/**
 * A job: the container of transforms. Its alternate temporary library is where the work tables
 * of its transforms go instead of the default work library.
 */
public class BaseJob extends AbstractPersistableObject implements IJob
{
    /** Event type when the alternate temporary library changes. */
    public static final String ALTERNATE_LIBRARY_CHANGED = "Job:AlternateTemporaryLibraryChanged";

    private ILibrary m_alternateLibrary;

    public BaseJob(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Job";
    }

    public ILibrary getAlternateTemporaryLibrary()
    {
        return m_alternateLibrary;
    }

    public void setAlternateTemporaryLibrary(ILibrary library)
    {
        // The check compares references, so setting the same instance again, or null when it is
        // already null, returns before any event is fired.
        if (library == m_alternateLibrary)
            return;
        ILibrary old = m_alternateLibrary;
        m_alternateLibrary = library;
        fireModelChangedEvent(ALTERNATE_LIBRARY_CHANGED, library, old);
    }
}
