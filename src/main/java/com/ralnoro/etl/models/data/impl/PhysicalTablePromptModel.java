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
 * One page of table options: the prompts of a template for one table. Its values are saved in a
 * property set of their own (role {@link #getSetRole()}) when {@link #isUsePropertySet()}, otherwise
 * with the values of the other pages.
 */
public class PhysicalTablePromptModel
{
    private final IModel m_model;
    private final IObject m_table;
    private PromptGroupInterface m_group;
    private boolean m_bUsePropertySet = true;
    private String m_sSetRole = "";

    public PhysicalTablePromptModel(IModel model, IObject table)
    {
        m_model = model;
        m_table = table;
    }

    /** @return the model the table belongs to */
    public IModel getModel()
    {
        return m_model;
    }

    /** @return the table whose options these are */
    public IObject getTable()
    {
        return m_table;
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
