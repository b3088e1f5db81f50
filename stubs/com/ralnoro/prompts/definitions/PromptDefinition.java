// Stand-in for the maker's com.ralnoro.prompts.definitions.PromptDefinition (not available here): a prompt held in memory.
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.PromptValueChangeEvent;
import com.ralnoro.prompts.groups.PromptGroup;

import java.util.Objects;

/** A prompt whose value starts at its default. */
public class PromptDefinition implements PromptDefinitionInterface {
    private final String m_sName;
    private final String m_sDefaultValue;
    private Object m_value;
    private PromptGroup m_group;

    public PromptDefinition(String sName, String sDefaultValue) {
        m_sName = sName;
        m_sDefaultValue = sDefaultValue;
        m_value = sDefaultValue;
    }

    public String getPromptName() {
        return m_sName;
    }

    public String getDefaultValue() {
        return m_sDefaultValue;
    }

    public Object getValue() {
        return m_value;
    }

    public void setValue(Object value) {
        if (Objects.equals(value, m_value)) {
            return;
        }
        m_value = value;
        if (m_group != null) {
            m_group.firePromptValueChanged(new PromptValueChangeEvent(this, value));
        }
    }

    /** Called by the group the prompt is added to; its value changes are then reported to that group. */
    public void setPromptGroup(PromptGroup group) {
        m_group = group;
    }
}
