// Stand-in for the maker's com.ralnoro.prompts.PromptValueChangeEvent (not available here): holds the prompt and its new value.
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** The event a prompt definition fires when its value changes. */
public class PromptValueChangeEvent implements PromptValueChangeEventInterface {
    private final PromptDefinitionInterface m_definition;
    private final Object m_newValue;

    public PromptValueChangeEvent(PromptDefinitionInterface definition, Object newValue) {
        m_definition = definition;
        m_newValue = newValue;
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return m_definition;
    }

    public Object getNewValue() {
        return m_newValue;
    }
}
