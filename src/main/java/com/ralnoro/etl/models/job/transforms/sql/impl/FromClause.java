package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.job.transforms.sql.IClause;

public abstract class FromClause implements IClause {
}
