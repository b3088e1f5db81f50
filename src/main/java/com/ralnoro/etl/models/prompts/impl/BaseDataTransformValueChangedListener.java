/*
 * Receives every value change of the prompt group and forwards the NAME and DESCRIPTION prompts to
 * the transform as strings; other prompts are ignored here. It checks the prompt model's switch
 * first, so changes made while the model listener has the switch off never reach the transform.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.prompts.PromptValueChangeEventInterface;

/**
 * Prompt listener of a transform's prompt model: writes the NAME and DESCRIPTION prompts to the
 * transform. Subclasses handle their own options after calling super.
 */
public class BaseDataTransformValueChangedListener implements IPromptValueChangeListener
{
    /** The prompt model whose group this listener is registered on. */
    protected BaseDataTransformPromptModel m_model;

    private final IDataTransform m_owner;

    /**
     * @param transform the transform that receives the prompt values
     * @param promptModel the prompt model the values come from
     */
    public BaseDataTransformValueChangedListener(IDataTransform transform, BaseDataTransformPromptModel promptModel)
    {
        m_owner = transform;
        m_model = promptModel;
    }

    /** @return the transform that receives the prompt values */
    public IDataTransform getOwner()
    {
        return m_owner;
    }

    /**
     * The switch lives on the prompt model (the model listener turns it off there while it updates
     * prompts), so this reports the prompt model's flag.
     */
    public boolean isListeningForChanges()
    {
        return m_model.isListeningForChanges();
    }

    public void promptValueChanged(PromptValueChangeEventInterface event)
    {
        // Reading the flag at each event, not at registration, lets the model listener silence
        // this listener for just the length of its update.
        if (!isListeningForChanges())
        {
            return;
        }
        String sName = event.getPromptDefinition().getPromptName();
        Object value = event.getNewValue();
        // Values are passed as toString() text, so an Integer 5 becomes "5"; a null value stays
        // null and is handed on to setName or setDescription.
        String sValue = value == null ? null : value.toString();
        // Prompt names are compared case-sensitively with the constants; any other name falls
        // through and changes nothing.
        if (BaseDataTransformPromptModel.NAME_PROMPT.equals(sName))
        {
            m_owner.setName(sValue);
        }
        else if (BaseDataTransformPromptModel.DESCRIPTION_PROMPT.equals(sName))
        {
            m_owner.setDescription(sValue);
        }
    }
}
