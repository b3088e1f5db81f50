package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ITable;
import java.util.List;

public interface IQuery extends IPersistableObject {
    void addNotifyListener(INotifyListener listener);

    ISourceTable[] getQuerySourceTables();

    List getReasonsIncomplete();

    ITable getTargetTable();

    ISQLTransform getTransformModel();

    boolean isComplete();

    void removeNotifyListener(INotifyListener listener);
}
