package com.ralnoro.etl.models.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/**
 * A prompt of an option model, handed out to name the options wanted from that model.
 */
public interface IPromptDefinitionValue
{
    /** @return the prompt definition (name, default and current value) */
    PromptDefinitionInterface getDefinition();
}
