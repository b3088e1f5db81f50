/*
 * Collects extended attributes in a list and hands them out as an array in the order they were
 * added.
 */
package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.job.transforms.common.IExtendedAttributesPropertySet;
import com.ralnoro.etl.models.other.IExtendedAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds extended attributes in the order they are added.
 */
public class BaseExtendedAttributesPropertySet implements IExtendedAttributesPropertySet
{
    /**
     * Nulls and duplicates are kept as given; nothing filters them.
     */
    private final List<IExtendedAttribute> m_attributes = new ArrayList<IExtendedAttribute>();

    public void addExtendedAttribute(IExtendedAttribute attribute)
    {
        m_attributes.add(attribute);
    }

    public IExtendedAttribute[] getExtendedAttributes()
    {
        // Returns a new array on each call, so changing it leaves the list untouched; with no
        // attributes the array is empty, never null.
        return m_attributes.toArray(new IExtendedAttribute[m_attributes.size()]);
    }
}
