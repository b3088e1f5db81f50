package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ILibrary;

public class DBMSTypeFactory {
    public String getDBMSProductName(ILibrary library) throws BadLibraryDefinitionException {
        return null;
    }

    public static DBMSTypeFactory getInstance() {
        return null;
    }
}
