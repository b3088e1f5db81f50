package com.ralnoro.etl.models.prompts;

import com.ralnoro.prompts.PromptValueChangeListenerInterface;

/**
 * Listener that writes prompt value changes back to the model object the prompts belong to.
 */
public interface IPromptValueChangeListener extends PromptValueChangeListenerInterface
{
}
