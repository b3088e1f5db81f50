package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IForeignKey;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

/** A foreign key referring to a unique key, saved as a "ForeignKey" with its name and description. */
public class BaseForeignKey extends AbstractPersistableObject implements IForeignKey
{
    public BaseForeignKey(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "ForeignKey";
    }
}
