package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSetOperatorsTransform;

public abstract class SQLSetOperatorsTransformModel extends AbstractSQLTransform implements ISQLSetOperatorsTransform {
    public SQLSetOperatorsTransformModel(String sID, IModel model) {
        super(sID, model);
    }
}
