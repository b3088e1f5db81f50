/*
 * Owns the prompt group of one transform and the switch that decides whether prompt edits reach
 * the transform. Values are set and read by prompt name on the group. The value-change listener
 * reads m_bListening through this object, and the model listener turns it off while copying
 * transform values in. Subclasses extend the model by overriding getPromptGroup,
 * setValuesFromModel and the two listener factories. These run during this constructor, before any
 * subclass field initializers have run.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The option prompts of a data transform. The constructor builds the prompt group
 * ({@link #getPromptGroup()}), fills it from the transform ({@link #setValuesFromModel()}), then
 * registers {@link #createChangeListener()} on the group (prompt changes go to the transform) and
 * {@link #createModelListener()} on the model (transform changes go to the prompts). The base group
 * holds the transform's NAME and DESCRIPTION prompts.
 */
public class BaseDataTransformPromptModel implements IPromptModel
{
    /** Prompt holding the transform's name. */
    public static final String NAME_PROMPT = "NAME";

    /** Prompt holding the transform's description. */
    public static final String DESCRIPTION_PROMPT = "DESCRIPTION";

    private final IDataTransform m_transform;
    private final PromptGroupInterface m_group;
    /**
     * Shared switch read by the value-change listener; only setListeningForChanges changes it,
     * which the model listener calls around its updates.
     */
    private boolean m_bListening = true;

    /**
     * @param model the model that holds the transform; the model listener is registered on it
     * @param transform the transform whose options the prompts show
     */
    public BaseDataTransformPromptModel(IModel model, IDataTransform transform)
        throws IOException, ParserConfigurationException, SAXException, MdException, ServiceException,
        ServerConnectionException
    {
        m_transform = transform;
        // getPromptGroup may be overridden and runs here; m_transform is already assigned, so an
        // override can read it.
        m_group = getPromptGroup();
        // The initial values come from the transform; no listener is registered yet.
        setValuesFromModel();
        m_group.addPromptValueChangeListener(createChangeListener());
        // The model listener is added last, once the group holds values; from then on it receives
        // every event of the model, not only this transform's.
        model.addModelListener(createModelListener());
    }

    /**
     * Returns the base prompt group (the transform's name and description). Subclasses combine it
     * with their own group.
     */
    protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException
    {
        // The path resolves against this class's package through
        // BaseDataTransformPromptModel.class, so subclasses in other packages still get the base
        // template.
        return createPromptGroup(BaseDataTransformPromptModel.class.getResource("res/Options_Transform_Template.xml"));
    }

    /**
     * Reads a prompt group from a template.
     *
     * @param template the template XML
     * @return the new group
     */
    public PromptGroupInterface createPromptGroup(URL template) throws IOException, ParserConfigurationException, SAXException
    {
        return PromptGroup.createFromTemplate(template);
    }

    /**
     * Combines two groups into a new group named as the first one: the prompts of the first group,
     * then those of the second whose names are not taken yet. The prompts move to the new group.
     */
    public PromptGroupInterface combinePromptGroups(PromptGroupInterface group1, PromptGroupInterface group2)
    {
        // Only group1's name is kept. For example, group1 {NAME, DESCRIPTION} and group2
        // {DESCRIPTION, MODE} give NAME and DESCRIPTION from group1 plus MODE from group2, and
        // group2's DESCRIPTION is dropped.
        PromptGroupInterface combined = new PromptGroup(group1.getName());
        for (PromptGroupInterface group : new PromptGroupInterface[] {group1, group2})
        {
            for (PromptDefinitionInterface def : group.getPromptDefinitions())
            {
                // The lookup is on the group being built, so the first definition of a name wins,
                // including a repeated name inside one group.
                if (combined.getPromptDefinition(def.getPromptName()) == null)
                {
                    combined.addPromptDefinition(def);
                }
            }
        }
        return combined;
    }

    /**
     * Assigns the transform's values to the prompts. Subclasses call super and add their options.
     */
    protected void setValuesFromModel() throws RemoteException, MdException, ServiceException, ServerConnectionException
    {
        // Both calls go through setOptionValue, so a template without either prompt makes
        // construction fail with IllegalArgumentException.
        setOptionValue(NAME_PROMPT, m_transform.getName());
        setOptionValue(DESCRIPTION_PROMPT, m_transform.getDescription());
    }

    public Object getOptionValue(String sName)
    {
        PromptDefinitionInterface def = m_group.getPromptDefinition(sName);
        // A missing prompt reads as null, whereas setOptionValue throws for it. A prompt whose
        // value is null also reads as null, so null alone does not show whether the prompt exists.
        return def == null ? null : def.getValue();
    }

    /**
     * Sets a prompt value; a change fires the group's value-change event.
     *
     * @throws IllegalArgumentException when the group has no prompt of that name
     */
    public void setOptionValue(String sName, Object value)
        throws RemoteException, MdException, ServiceException, ServerConnectionException
    {
        PromptDefinitionInterface def = m_group.getPromptDefinition(sName);
        if (def == null)
        {
            throw new IllegalArgumentException("No prompt " + sName);
        }
        // The value is set whatever m_bListening holds; the flag only decides whether the
        // registered listener passes the change on to the transform.
        def.setValue(value);
    }

    public boolean isListeningForChanges()
    {
        return m_bListening;
    }

    public void setListeningForChanges(boolean bListening)
    {
        // Plain assignment with no nesting count, so a caller that turns listening off must save
        // and restore the old value, as the model listener does.
        m_bListening = bListening;
    }

    /** @return the listener that keeps the prompts in step with the transform */
    protected IModelListener createModelListener()
    {
        // An override that returns a listener for its own options must build it on this prompt
        // model, so that it turns the same switch.
        return new BaseDataTransformModelListener(m_transform, this);
    }

    /** @return the listener that writes prompt changes to the transform */
    protected IPromptValueChangeListener createChangeListener()
    {
        return new BaseDataTransformValueChangedListener(m_transform, this);
    }
}
