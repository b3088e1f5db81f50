// Stand-in for the maker's com.ralnoro.prompts.PromptValueChangeEventInterface (not available here): a prompt value change.
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** A change of one prompt's value. */
public interface PromptValueChangeEventInterface {
    /** @return the prompt whose value changed */
    PromptDefinitionInterface getPromptDefinition();

    /** @return the value after the change */
    Object getNewValue();
}
