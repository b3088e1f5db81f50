// Stand-in for the maker's com.ralnoro.prompts.PromptValueChangeListenerInterface (not available here): listener of a prompt group.
package com.ralnoro.prompts;

/** Told about every value change of the prompts of a group it is registered on. */
public interface PromptValueChangeListenerInterface {
    void promptValueChanged(PromptValueChangeEventInterface ev);
}
