/*
 * Declares a persistable metadata property: its name, role and default value, and how it is
 * written as an option.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * A metadata property: name, role, value and how it is written as an option.
 */
public interface IProperty extends IPersistableObject
{
    String getDefaultValue();

    /**
     * @return the text between name and value when written as an option, e.g. "="
     */
    String getDelimiter();

    String getPropertyName();

    String getPropertyRole();

    /**
     * @return true when only the value is written as an option
     */
    boolean getUseValueOnly();
}
