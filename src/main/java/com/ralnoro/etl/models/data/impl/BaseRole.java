/*
 * Only the repository type differs from the persistable base: getOMRType returns "Role", and the
 * inherited getDefaultName and deleteFromOMR then use that type.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

/** A role of a table, saved as a "Role" with its name and description. */
public class BaseRole extends AbstractPersistableObject implements IRole
{
    public BaseRole(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Role";
    }
}
