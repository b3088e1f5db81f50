package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;

/** A folder of the folder tree; its URL is the path of folder names from the root. */
public class BaseFolder extends AbstractPersistableObject implements IFolder
{
    private IFolder m_parent;

    public BaseFolder(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Tree";
    }

    /** @param parent the folder holding this one, null for a root folder */
    public void setParentFolder(IFolder parent)
    {
        m_parent = parent;
    }

    /** @return "/" and the folder names from the root, e.g. "/Shared Data/Work" */
    public String getURLtoFolder()
    {
        return (m_parent == null ? "" : m_parent.getURLtoFolder()) + "/" + getName();
    }
}
