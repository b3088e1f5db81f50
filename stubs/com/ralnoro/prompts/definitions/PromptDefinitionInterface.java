// Stand-in for the maker's com.ralnoro.prompts.definitions.PromptDefinitionInterface (not available here): one named prompt and its value.
package com.ralnoro.prompts.definitions;

/** One prompt: a name, a default and the current value. */
public interface PromptDefinitionInterface {
    String getPromptName();

    String getDefaultValue();

    Object getValue();

    /** Sets the value; a change fires a value-change event to the listeners of the prompt's group. */
    void setValue(Object value);
}
