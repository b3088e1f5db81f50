/*
 * Declares a set operator that combines two queries of a set-operators transform. It carries the
 * operator type, the two queries and their tables, and flags for duplicates, column matching and
 * parentheses. It also holds the transform that owns it and writes its own code into a segment.
 */
package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public interface ISetOperator {
    IQuery getFirstQuery();

    ISourceTable getFirstQueryTable();

    /**
     * Can throw the same code-generation, metadata and server exceptions as
     * ISQLSource.getGeneratedCode, so callers must handle all of them.
     */
    ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean isPassThru, boolean isFirstSetOperator, boolean doesNextOneHaveParenthesis, boolean bOnlyOne) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    IQuery getSecondQuery();

    ISourceTable getSecondQueryTable();

    String getType();

    boolean hasParenthesis();

    void setFirstQuery(IQuery query);

    void setHasParenthesis(boolean bValue);

    void setIncludeDuplicates(boolean bValue);

    void setMatchColumnsByName(boolean bValue);

    /**
     * SQLSetOperatorsTransformModel sets itself as owner when the operator joins its list, and
     * sets null when the operator leaves it.
     */
    void setOwner(ISQLSetOperatorsTransform owner);

    void setSecondQuery(IQuery query);

    void setType(String sType);

    boolean useIncludeDuplicates();

    boolean useMatchColumnsByName();
}
