/*
 * Declares the model contract for a slowly changing dimension loader transform. It holds string
 * constants that name model change events. It also has getter and setter pairs for cross-reference
 * table, date tracking, SQL, temporary table, upload library and indexing options, plus an ordered
 * list of business key columns. The event names have the same "Prefix:Event" shape as the names
 * that AbstractSQLTransform passes to fireModelChangedEvent.
 */
package com.ralnoro.etl.models.job.transforms.scd;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.job.ILoaderTransform;
import com.ralnoro.etl.models.job.ITextExpression;

import java.util.List;

public interface ISCDTransformModel extends ILoaderTransform
{
    /**
     * The texts vary in prefix and in separator (colon or dot) from one constant to the next, so
     * refer to the constant rather than retyping its literal wherever an event name is matched.
     */
    static final String XREF_TABLE_NAME_CHANGED = "SCDTransform:XrefTableChanged";
    static final String DATE_FORMAT_TYPE_CHANGED  = "SCDTransform:DateFormatTypeChanged";
    static final String SQL_OPTIONS_CHANGED  = "SCDTransform:SQLOptionsChanged";
    static final String USE_SQL_PASSTHRU_CHANGED  = "SCDTransform:UseSQLPassthruChanged";
    static final String TEMP_TABLE_LIBREF_CHANGED = "SCDTransform:TempTableLibrefChanged";
    static final String CLOSE_RECS_NOT_IN_SOURCE_CHANGED = "SCDTransform:CloseRecsNotInSourceChanged";
    static final String MULTI_UPDATES_PER_DAY_CHANGED  = "SCDTransform:MultiUpdatesPerDayAllowedChanged";
    static final String TEMP_UPDATE_TABLE_INDEX_CHANGED = "SCDTransform:TempUpdateTableIndexChnaged";
    static final String TRACK_CHANGES_BY_DATES_CHANGED  = "SCDTransform:TrackByDatesChanged";
    static final String FROM_DATE_COLUMN_CHANGED        = "SCDTransform:FromDateColumnChanged";
    static final String TO_DATE_COLUMN_CHANGED          = "SCDTransform:ToDateColumnChanged";
    static final String FROM_DATE_EXPRESSION_CHANGED    = "SCDTransform:FromDateExpressionChanged";
    static final String TO_DATE_EXPRESSION_CHANGED      = "SCDTransform:ToDateExpressionChanged";
    static final String BUSINESS_KEY_ADDED              = "SCDTransformModel:BusinessKeyAdded";
    static final String BUSINESS_KEY_REMOVED            = "SCDTransformModel:BusinessKeyRemoved";
    static final String BUSINESS_KEY_MOVED              = "SCDTransformModel:BusinessKeyMoved";
    static final String DBMS_UPLOAD_LIBRARY_CHANGED = "SCDTransformModel.UploadLibraryChanged";
    static final String USE_PERM_XREF_INDEX_IF_SASDS_CHANGED = "SCDTransformModel.UsePermXrefIndexIfSasdsChanged";
    static final String SCD_TRANSFORM_CHANGED = "SCDTransfromModel:TranformChanged";
    static final String USE_BULKLOAD_CHANGED = "SCDTransform:UseBulkloadChanged";
    static final String SORT_TEMP_XREF_CHANGED = "SCDTransform:SortTempXrefChanged";
    static final String TARGET_TABLE_INDEX_ADD_CHANGED = "SCDTransform:TargetTblIndexAddChanged";
    static final String XREF_TABLE_INDEX_ADD_CHANGED = "SCDTransform:XrefTblIndexAddChanged";
    static final String SPDS_UPDATE_TECHNIQUE_CHANGED = "SCDTransform:SPDSUpdateTechniqueChanged";
    static final String CHANGE_DIGEST_VERSION_CHANGED = "SCDTransform:ChangeDigestVersionChanged";    
    
    /**
     * Holds a plain name with no event-style prefix, unlike every other constant in this
     * interface.
     */
    static final String SES_PROCESSED_DTTM = "PROCESSED_DTTM";
    
    String getXrefTableName();
    void setXrefTableName( String tableName );
    
    String getDateFormatType();
    void setDateFormatType( String newDateFormatType );

    String getSQLOptions();
    void setSQLOptions( String newSQLOptions );

    boolean isSQLPassthru();
    void setUseSQLPassthru( boolean enable );
    
    String getTempTableLibref();
    void setTempTableLibref( String libref );

    boolean isCloseRecsNotInSource();
    void setCloseRecsNotInSource( boolean enable );

    ILibrary getUploadLibrary();
    void setUploadLibrary( ILibrary newUploadLibrary );

    boolean isMultiUpdatesPerDayAllowed();
    void setMultiUpdatesPerDayAllowed( boolean enable );

    boolean isIndexAddedToUpdateTempTable();
    void setIndexAddedToUpdateTempTable( boolean enable );

    /**
     * Tracking by dates goes with the from and to date column and expression accessors below, but
     * the interface declares each pair on its own, so how they depend on this flag is left to the
     * implementation.
     */
    boolean isTrackChangesByDates();
    void setTrackChangesByDates( boolean enable );

    IColumn getFromDateColumn();
    void setFromDateColumn( IColumn newFromDateColumn );

    IColumn getToDateColumn();
    void setToDateColumn( IColumn newToDateColumn );

    ITextExpression getFromDateExpression();
    void setFromDateExpression( ITextExpression newFromDateExpression );

    ITextExpression getToDateExpression();
    void setToDateExpression( ITextExpression newToDateExpression );

    /**
     * Business keys are kept in order: this form takes no position, the next one inserts at a
     * given index, and the added, removed and moved event constants cover each kind of change to
     * the list.
     */
    void addBusinessKeyColumn( IColumn column );
    void addBusinessKeyColumn( int index, IColumn column );
    /**
     * Returns a raw List, so callers must cast each element, whereas getBusinessKeyColumns gives a
     * typed IColumn array.
     */
    List getBusinessKeyColumnsList();
    IColumn[] getBusinessKeyColumns();
    void removeBusinessKeyColumn( IColumn column );

    /**
     * The public modifier on these last two pairs adds nothing, since interface methods are public
     * anyway; SPDS_UPDATE_TECHNIQUE_CHANGED and CHANGE_DIGEST_VERSION_CHANGED carry the same names
     * as these properties.
     */
    public String getSPDSUpdateTechnique();
    public void setSPDSUpdateTechnique(String technique);
    
    public String getChangeDigestVersion();
    public void setChangeDigestVersion(String version);
}
