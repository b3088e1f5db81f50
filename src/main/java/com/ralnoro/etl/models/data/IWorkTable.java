/*
 * A job's work table. Besides the physical table contract, it holds its alternate job library and
 * UI placement. Its DBMS product name can fail on a bad library definition, and its SBIP URL on a
 * metadata error.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.job.IUIPlacement;
import com.ralnoro.metadata.remote.MdException;

/** A work table of a job: by default it lives in the job's alternate temporary library. */
public interface IWorkTable extends IPhysicalTable {
    void setAlternateJobLibrary(ILibrary library);

    ILibrary getAlternateJobLibrary();

    String getDBMSProductName() throws BadLibraryDefinitionException;

    IUIPlacement getUIPlacement();

    String getSBIPUrl() throws MdException;
}
