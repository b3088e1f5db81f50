package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.other.IExtendedAttribute;

public interface IExtendedAttributesPropertySet {
    IExtendedAttribute[] getExtendedAttributes();
}
