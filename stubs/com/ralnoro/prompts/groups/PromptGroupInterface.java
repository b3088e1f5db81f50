// Stand-in for the maker's com.ralnoro.prompts.groups.PromptGroupInterface (not available here): a named list of prompts.
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.PromptValueChangeListenerInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.List;

/** A named, ordered group of prompts with value-change listeners. */
public interface PromptGroupInterface {
    String getName();

    List<PromptDefinitionInterface> getPromptDefinitions();

    /** @return the prompt with that name, or null when there is none */
    PromptDefinitionInterface getPromptDefinition(String sName);

    void addPromptDefinition(PromptDefinitionInterface def);

    void addPromptValueChangeListener(PromptValueChangeListenerInterface l);
}
