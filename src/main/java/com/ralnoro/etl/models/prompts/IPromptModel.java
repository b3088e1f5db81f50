package com.ralnoro.etl.models.prompts;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.rmi.RemoteException;

/**
 * The option prompts of a model object (the transform's option model), kept in step with the object.
 */
public interface IPromptModel
{
    /**
     * @param sName the prompt name
     * @return the prompt's current value, or null when there is no such prompt
     */
    Object getOptionValue(String sName);

    /**
     * Sets a prompt value. While listening, the change is written to the model object.
     *
     * @param sName the prompt name
     * @param value the new value
     */
    void setOptionValue(String sName, Object value)
        throws RemoteException, MdException, ServiceException, ServerConnectionException;

    /** @return true when prompt changes are written to the model object */
    boolean isListeningForChanges();

    /** @param bListening false stops prompt changes from reaching the model object */
    void setListeningForChanges(boolean bListening);
}
