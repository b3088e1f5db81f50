package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;

public class SetSQLSourceParentHelper {
    public SetSQLSourceParentHelper(ISQLSource source) {
        
    }

    public Object get() {
        return null;
    }

    public void set(IClause parent) {
        
    }
}
