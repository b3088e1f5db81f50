package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IColumn;

public interface IMapping {
    boolean containsInSources(IColumn column);

    boolean containsInTargets(IColumn column);
}
