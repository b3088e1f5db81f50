/*
 * A marker for a persistable foreign key; keys keep them in added and removed lists.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;

public interface IForeignKey extends IPersistableObject {

}
