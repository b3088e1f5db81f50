// Stand-in for the maker's com.ralnoro.prompts.PromptValueChangeEventInterface (not available here).
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface PromptValueChangeEventInterface {
    PromptDefinitionInterface getPromptDefinition();
}
