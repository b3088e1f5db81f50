/*
 * Declares a persistable extended attribute whose string value can be read and replaced.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/** A named value attached to an object. */
public interface IExtendedAttribute extends IPersistableObject {
    String getValue();

    void setValue(String sValue);
}
