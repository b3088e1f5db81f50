// Stand-in for the maker's com.ralnoro.prompts.definitions.PromptDefinitionInterface (not available here).
package com.ralnoro.prompts.definitions;

public interface PromptDefinitionInterface {
    String getPromptName();
}
