package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * An SQL transform that combines queries with set operators; it owns the objects its set
 * operators replace.
 */
public interface ISQLSetOperatorsTransform extends ISQLTransform
{
    /**
     * @return true if the transform's source tables allow explicit pass-through
     */
    boolean isPassThruEnabled();

    /**
     * Keeps an object to be deleted from the repository when the transform is saved.
     * @param object the object
     */
    void addToTransformsDeletedObjects(IPersistableObject object);

    /**
     * Takes an object back off the transform's deleted objects.
     * @param object the object
     */
    void removeFromTransformsDeletedObjects(IPersistableObject object);
}
