/*
 * Adds only a constructor that passes owner, event types, event count and element type to
 * ModelList unchanged.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IObject;

/**
 * A ModelList whose owner is the primary holder of its elements (e.g. a table's columns): the
 * subclass's addTo/removeFrom hooks keep each element's back-reference to the owner, and
 * delete() deletes the elements.
 */
public abstract class AbstractPrimaryModelList extends ModelList {
    public AbstractPrimaryModelList(IObject owner, String[] asEventTypes, int iEventCount, Class elementType) {
        super(owner, asEventTypes, iEventCount, elementType);
    }
}
