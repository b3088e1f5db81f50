package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;

/** A role a table plays (saved with the table's roles). */
public interface IRole extends IPersistableObject {

}
