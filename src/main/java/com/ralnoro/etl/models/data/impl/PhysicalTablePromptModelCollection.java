/*
 * Keeps option pages and their titles in two insertion-ordered maps that share keys, and treats
 * the prompts of all pages as one flat list in registration order. Lookup by name, the options
 * text and the saved-values map all walk that list, so a name present on two pages resolves to the
 * first registered page. Saved values are put back one at a time through setOptionValue, which
 * fails for a name no page holds. A flag decides whether getValues writes every prompt or only the
 * changed ones.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.impl.PromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table option pages of one table, each registered under a key with a title. Prompts are
 * found by name across all pages.
 */
public class PhysicalTablePromptModelCollection
{
    /** The prompt whose value is written into the options text as it is. */
    public static final String ADDITIONAL_OPTIONS = "AdditionalOptions";

    /**
     * LinkedHashMap keeps registration order, which fixes the order of prompts and so of options
     * and saved values; replacing a page under an existing key keeps that key's original position.
     */
    private final Map<String, PhysicalTablePromptModel> m_models = new LinkedHashMap<String, PhysicalTablePromptModel>();
    private final Map<String, String> m_titles = new LinkedHashMap<String, String>();
    /**
     * False by default, so getValues leaves out prompts still at their default value unless
     * setSaveValuesAsStrings(true) was called.
     */
    private boolean m_bSaveValuesAsStrings;

    /** Registers an option page under a key (a page under the same key is replaced). */
    public void addModel(PhysicalTablePromptModel model, String sKey, String sTitle)
    {
        m_models.put(sKey, model);
        m_titles.put(sKey, sTitle);
    }

    /** @return the page registered under the key, or null */
    public PhysicalTablePromptModel getModel(String sKey)
    {
        return m_models.get(sKey);
    }

    /** @return the title of the page registered under the key, or null */
    public String getTitle(String sKey)
    {
        return m_titles.get(sKey);
    }

    /** @return the prompt of that name on any page, or null when there is none */
    public IPromptDefinitionValue findDefinition(String sName)
    {
        PromptDefinitionInterface def = getDefinition(sName);
        // The found definition is passed to a new PromptDefinitionValue on each call; when names
        // repeat, the prompt of the first registered page is the one found.
        return def != null ? new PromptDefinitionValue(def) : null;
    }

    /**
     * Returns the option text of the given prompts: "NAME=value" for each prompt with a non-empty
     * value, each after a blank, so that the text can follow a table name; the value of
     * AdditionalOptions is written as it is.
     *
     * @param definitions the prompts; null for every prompt of every page
     * @param server the server the options are for; not used here
     * @param unknown3 not used here
     */
    public StringBuffer getOptionsString(IPromptDefinitionValue[] definitions, Object server, Object unknown3)
        throws RemoteException, ServerConnectionException, ServiceException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        List<PromptDefinitionInterface> defs = new ArrayList<PromptDefinitionInterface>();
        // A null array means every prompt of every page in page order; otherwise only the given
        // prompts, in the array's order.
        if (definitions == null)
        {
            defs = getDefinitions();
        }
        else
        {
            for (IPromptDefinitionValue def : definitions)
            {
                defs.add(def.getDefinition());
            }
        }
        StringBuffer options = new StringBuffer();
        for (PromptDefinitionInterface def : defs)
        {
            // The value is taken through toString and trimmed, so a value of only blanks counts as
            // empty and is left out, and non-text values are written in their string form.
            String sValue = def.getValue() == null ? "" : def.getValue().toString().trim();
            if (sValue.length() > 0)
            {
                // Example: COMPRESS with value "yes" and AdditionalOptions with "BUFSIZE=4k" give
                // " COMPRESS=yes BUFSIZE=4k", each piece led by one blank.
                options.append(' ').append(ADDITIONAL_OPTIONS.equals(def.getPromptName()) ? sValue : def.getPromptName() + "=" + sValue);
            }
        }
        return options;
    }

    /**
     * Sets the value of a prompt (used to load saved values).
     * @throws IllegalStateException when no page has a prompt of that name
     */
    public void setOptionValue(String sName, String sValue) throws ServiceException, ServerConnectionException
    {
        PromptDefinitionInterface def = getDefinition(sName);
        if (def == null)
        {
            // A saved value for a prompt that no page holds throws instead of being dropped
            // silently.
            throw new IllegalStateException("No table option " + sName);
        }
        def.setValue(sValue);
    }

    public void setSaveValuesAsStrings(boolean b)
    {
        m_bSaveValuesAsStrings = b;
    }

    /**
     * Returns the values to save, by prompt name. When values are saved as strings, every prompt's
     * value is given as text ("" for none); otherwise only the values that differ from the default.
     */
    public Map<String, String> getValues()
    {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (PromptDefinitionInterface def : getDefinitions())
        {
            Object value = def.getValue();
            // As strings, a null value becomes "" so the name is still present; otherwise null
            // values and values equal to the default are skipped, e.g. default "N" with value "N"
            // gives no entry, while any non-null value against a null default is kept.
            if (m_bSaveValuesAsStrings)
            {
                values.put(def.getPromptName(), value == null ? "" : value.toString());
            }
            else if (value != null && !value.equals(def.getDefaultValue()))
            {
                values.put(def.getPromptName(), value.toString());
            }
        }
        return values;
    }

    private List<PromptDefinitionInterface> getDefinitions()
    {
        List<PromptDefinitionInterface> defs = new ArrayList<PromptDefinitionInterface>();
        for (PhysicalTablePromptModel model : m_models.values())
        {
            // Each page's definitions are read directly, so every registered page must already
            // have a prompt group.
            defs.addAll(model.getPromptGroup().getPromptDefinitions());
        }
        return defs;
    }

    private PromptDefinitionInterface getDefinition(String sName)
    {
        // A linear scan over all pages' prompts on every call; the first exact, case-sensitive
        // name match is returned.
        for (PromptDefinitionInterface def : getDefinitions())
        {
            if (def.getPromptName().equals(sName))
            {
                return def;
            }
        }
        return null;
    }
}
