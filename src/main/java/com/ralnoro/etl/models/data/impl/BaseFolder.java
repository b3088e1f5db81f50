/*
 * Represents a folder as a repository "Tree" object whose URL is built from its name alone,
 * without any parent path.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

/** A folder of the folder tree (a top folder here); its URL is "/" and its name. */
public class BaseFolder extends AbstractPersistableObject implements IFolder
{
    public BaseFolder(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Tree";
    }

    /** @return "/" and the folder's name, e.g. "/Jobs" */
    public String getURLtoFolder()
    {
        // A null name gives "/null".
        return "/" + getName();
    }
}
