package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

public interface IProperty extends IPersistableObject {
    String getDefaultValue();

    String getDelimiter();

    String getPropertyName();

    String getPropertyRole();

    boolean getUseValueOnly();
}
