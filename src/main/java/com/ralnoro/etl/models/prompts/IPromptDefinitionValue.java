package com.ralnoro.etl.models.prompts;

public interface IPromptDefinitionValue {

}
