/*
 * Holds one prompt group plus two storage settings as plain mutable state. createPromptGroup only
 * builds a group from a template and does not keep it, so callers pass its result to
 * setPromptGroup before the collection reads the page's prompts. By default a page uses a property
 * set of its own and has an empty set role.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.io.IOException;
import java.net.URL;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * One page of table options: the prompts of a template, with the settings of where a page keeps
 * its values (a property set of its own and its role). The table's transform saves the values of
 * all pages together (BaseTransformTableOptions).
 */
public class PhysicalTablePromptModel
{
    /**
     * Null until setPromptGroup is called; the collection reads
     * getPromptGroup().getPromptDefinitions() of every registered page, so a page must get its
     * group before it is searched, written out or saved.
     */
    private PromptGroupInterface m_group;
    private boolean m_bUsePropertySet = true;
    private String m_sSetRole = "";

    /** The page's prompts are the same for every table and model. */
    public PhysicalTablePromptModel(IModel model, IObject table)
    {
    }

    /**
     * Reads a prompt group from a template XML.
     * @throws java.io.FileNotFoundException when the template is missing (null URL)
     */
    public PromptGroupInterface createPromptGroup(URL template) throws IOException, ParserConfigurationException, SAXException
    {
        return PromptGroup.createFromTemplate(template);
    }

    public PromptGroupInterface getPromptGroup()
    {
        return m_group;
    }

    public void setPromptGroup(PromptGroupInterface group)
    {
        m_group = group;
    }

    public String getSetRole()
    {
        return m_sSetRole;
    }

    public void setSetRole(String sRole)
    {
        m_sSetRole = sRole;
    }

    public boolean isUsePropertySet()
    {
        return m_bUsePropertySet;
    }

    public void setUsePropertySet(boolean b)
    {
        m_bUsePropertySet = b;
    }
}
