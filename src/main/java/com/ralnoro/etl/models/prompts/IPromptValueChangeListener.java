package com.ralnoro.etl.models.prompts;

import com.ralnoro.prompts.PromptValueChangeEventInterface;

public interface IPromptValueChangeListener {
    void promptValueChanged(PromptValueChangeEventInterface event);
}
