/*
 * Wraps one prompt definition, fixed at construction and handed out unchanged; a null definition
 * is stored as it is, since nothing checks it.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/**
 * Holds one prompt definition of an option model.
 */
public class PromptDefinitionValue implements IPromptDefinitionValue
{
    private final PromptDefinitionInterface m_definition;

    public PromptDefinitionValue(PromptDefinitionInterface definition)
    {
        m_definition = definition;
    }

    public PromptDefinitionInterface getDefinition()
    {
        return m_definition;
    }
}
