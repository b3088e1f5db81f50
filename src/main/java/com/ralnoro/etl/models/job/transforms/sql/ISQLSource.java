package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * An element of a query's from clause: a source table (or, in the designer, a join or a subquery).
 */
public interface ISQLSource
{
    /**
     * @return the source tables this source reads
     */
    ISourceTable[] getSQLSourceTables();

    /**
     * Puts this source into a clause; the clause's source list follows.
     * @param clause the new parent clause, or null to take the source out of its clause
     */
    void setParent(IClause clause);

    /**
     * @return the clause this source belongs to, or null
     */
    IClause getParent();

    /**
     * Writes this source as it appears in the from list.
     * @param codeSegment the segment to write to
     * @param passthru true for explicit pass-through code
     * @return the segment
     */
    ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean passthru)
        throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
        BadLibraryDefinitionException, ServerException;
}
