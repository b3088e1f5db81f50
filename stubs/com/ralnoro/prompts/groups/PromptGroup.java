// Stand-in for the maker's com.ralnoro.prompts.groups.PromptGroup (not available here): prompts read from a template XML.
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.PromptValueChangeListenerInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A group of prompts. Templates look like
 * {@code <PromptGroup name="g"><Prompt name="N" label="L" default="D"><Choice>D</Choice></Prompt></PromptGroup>}.
 */
public class PromptGroup implements PromptGroupInterface {
    private final String m_sName;
    private final List<PromptDefinitionInterface> m_definitions = new ArrayList<>();
    private final List<PromptValueChangeListenerInterface> m_listeners = new ArrayList<>();

    public PromptGroup(String sName) {
        m_sName = sName;
    }

    /**
     * Reads a group from a template.
     * @param template the template XML; a null URL (missing resource) gives FileNotFoundException
     */
    public static PromptGroup createFromTemplate(URL template) throws IOException, ParserConfigurationException, SAXException {
        if (template == null) {
            throw new java.io.FileNotFoundException("prompt template not found");
        }
        Element root;
        try (InputStream in = template.openStream()) {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        PromptGroup group = new PromptGroup(root.getAttribute("name"));
        NodeList prompts = root.getElementsByTagName("Prompt");
        for (int i = 0; i < prompts.getLength(); i++) {
            Element e = (Element) prompts.item(i);
            group.addPromptDefinition(new PromptDefinition(e.getAttribute("name"), e.getAttribute("default")));
        }
        return group;
    }

    public String getName() {
        return m_sName;
    }

    public List<PromptDefinitionInterface> getPromptDefinitions() {
        return m_definitions;
    }

    public PromptDefinitionInterface getPromptDefinition(String sName) {
        for (PromptDefinitionInterface def : m_definitions) {
            if (def.getPromptName().equals(sName)) {
                return def;
            }
        }
        return null;
    }

    /** Adds the prompt; a PromptDefinition then reports its value changes to this group. */
    public void addPromptDefinition(PromptDefinitionInterface def) {
        m_definitions.add(def);
        if (def instanceof PromptDefinition) {
            ((PromptDefinition) def).setPromptGroup(this);
        }
    }

    public void addPromptValueChangeListener(PromptValueChangeListenerInterface l) {
        m_listeners.add(l);
    }

    /** Tells every listener about a value change of one of the group's prompts. */
    public void firePromptValueChanged(PromptValueChangeEventInterface ev) {
        for (PromptValueChangeListenerInterface l : new ArrayList<>(m_listeners)) {
            l.promptValueChanged(ev);
        }
    }
}
