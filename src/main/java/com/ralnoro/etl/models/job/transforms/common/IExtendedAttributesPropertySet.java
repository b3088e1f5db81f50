package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.other.IExtendedAttribute;

/**
 * A set of extended attributes (name and value) that a user gives a transform, e.g. to override
 * the configuration properties of a Hadoop server.
 */
public interface IExtendedAttributesPropertySet
{
    /**
     * @return the attributes in the order they were added
     */
    IExtendedAttribute[] getExtendedAttributes();
}
