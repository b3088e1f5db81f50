/*
 * Keeps a transform's name and description prompts in step with the transform. It is registered on
 * the whole model, ignores events for other objects, and copies the two values into the prompt
 * model with listening switched off. That stops the prompt group's value-change listener from
 * writing them straight back to the transform. The previous listening state is restored
 * afterwards, even when setting a value fails.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.rmi.RemoteException;

/**
 * Model listener of a transform's prompt model: shows the transform's changed name and description
 * in the prompts without writing them back. Subclasses handle their own options after calling super.
 */
public class BaseDataTransformModelListener implements IModelListener
{
    private final IDataTransform m_transform;
    private final BaseDataTransformPromptModel m_promptModel;

    /**
     * @param transform the transform whose events are reflected
     * @param promptModel the prompts to update
     */
    public BaseDataTransformModelListener(IDataTransform transform, BaseDataTransformPromptModel promptModel)
    {
        m_transform = transform;
        m_promptModel = promptModel;
    }

    /** @return the transform this listener follows */
    public Object getModelObject()
    {
        return m_transform;
    }

    /** @return the prompt model this listener updates */
    public BaseDataTransformPromptModel getPromptModel()
    {
        return m_promptModel;
    }

    /**
     * Copies the transform's name and description to the prompts when an event of the transform
     * arrives; unchanged values fire nothing.
     */
    public void modelChanged(ModelEvent ev)
    {
        // Events of every object in the model arrive here, so those of other objects are dropped
        // by an identity comparison.
        if (ev.getModelObject() != m_transform)
        {
            return;
        }
        // The old flag is saved, not forced back to true, so a caller that had already stopped
        // listening stays stopped afterwards.
        boolean bListening = m_promptModel.isListeningForChanges();
        m_promptModel.setListeningForChanges(false);
        try
        {
            // The name is set before the description; if setting the name throws, the description
            // is left as it was.
            m_promptModel.setOptionValue(BaseDataTransformPromptModel.NAME_PROMPT, m_transform.getName());
            m_promptModel.setOptionValue(BaseDataTransformPromptModel.DESCRIPTION_PROMPT, m_transform.getDescription());
        }
        catch (RemoteException | MdException | ServiceException | ServerConnectionException exc)
        {
            // Failures are logged under the exception's simple class name and not rethrown, since
            // modelChanged declares no checked exceptions here.
            ModelLogger.getDefaultLogger().error(exc.getClass().getSimpleName(), exc);
        }
        finally
        {
            m_promptModel.setListeningForChanges(bListening);
        }
    }
}
