package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.IPersistableObject;

public interface ISQLSetOperatorsTransform extends ISQLTransform {
    void addToTransformsDeletedObjects(IPersistableObject object);

    boolean isPassThruEnabled();

    void removeFromTransformsDeletedObjects(IPersistableObject object);
}
