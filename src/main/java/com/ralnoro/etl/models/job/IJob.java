package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.ILibrary;

public interface IJob {
    ILibrary getAlternateTemporaryLibrary();
}
