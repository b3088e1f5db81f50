package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.dbmstypes.ORACLEType;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSetOperatorsTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISetOperator;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Implements set operator.
 *
 */
public class SetOperator extends AbstractPersistableObject implements ISetOperator {

  /**
   * Default name for a new set operator. Its transform role, "SetOperator", is a separate string.
   */
  private static final String SET_OPERATOR_TRANSFORM_NAME = "SQLSetOperator";

  /** Keyword written in place of "except" for ORACLE pass-thru code. */
  private static final String MINUS = "minus";

  /** The first query in the set operator's expression; in non-PT generation, this will be the first
   * query in the SQL code that is generated. */
  private IQuery m_oFirstQuery;

  /** The second query in the set operator's expression; in non-PT generation, this will be the
   * second-from-the-first query in the SQL code that is generated. */
  private IQuery m_oSecondQuery;

  /** The type of the set operator within the expression; defaults to "Union". May not be null. */
  private String m_sType = "Union";

  /** The include duplicates state of the set operator; defaults to true. */
  private boolean m_bIncludeDuplicates;

  /** The match columns by name state of the set operator; defaults to false. */
  private boolean m_bMatchByName;

  /** The has parenthesis state of the set operator; defaults to false */
  private boolean m_bHasParenthesis;

  /**
   * Owner transform. When set, replaced queries are collected in the owner's deleted-objects list
   * rather than this object's.
   */
  private ISQLSetOperatorsTransform m_owner;


  /**
   * Constructor for a new set operator; the new set operator has no queries
   * associated with it, but does have default values for its other settings.
   * @param parentID the id
   * @param model model
   */
  public SetOperator(String parentID, IModel model) {
    super(parentID, model);
    // Uses the Union description to match the default value of m_sType.
    setDescription(RB.getStringResource("SetOperator.UnionDescription.txt"));
    // set the defaults
    m_bIncludeDuplicates = true;
    m_bMatchByName = false;
    m_bHasParenthesis = false;
  }


  @Override
public boolean isChanged() {
    // Counts a change in either query as a change here, so saveToOMR, which returns early when
    // nothing changed, still saves an edited query.
    if (super.isChanged()
        || (m_oFirstQuery != null && m_oFirstQuery.isChanged())
        || (m_oSecondQuery != null && m_oSecondQuery.isChanged())) {
      return true;
    }
    return false;
  }


  /**
   * Indicates whether this set operator is complete.  For consistency between this and child set
   * operators, a set operator is complete iff one of its queries is complete.
   * @return true if this set operator is complete
   */
  @Override
public boolean isComplete() {
    if ((m_oFirstQuery != null && m_oFirstQuery.isComplete())
        || (m_oSecondQuery != null && m_oSecondQuery.isComplete())) {
      return true;
    }
    return false;
  }




  /**
   * Retrieves the reasons why this set operator or its queries are not complete.
   * @return an ordered List of String reasons, rendered from the model's resource
   * bundle, for missing queries followed by the reasons reported by the queries
   */
  @Override
public List getReasonsIncomplete() {
    List reasons = new ArrayList();
    // first query
    if (m_oFirstQuery == null) {
      reasons.add(RB.getStringResource("SetOperator.ReasonIncomplete.MissingFirstQuery.txt"));
    } else {
      reasons.addAll(m_oFirstQuery.getReasonsIncomplete());
    }
    // second query
    if (m_oSecondQuery == null) {
      reasons.add(RB.getStringResource("SetOperator.ReasonIncomplete.MissingSecondQuery.txt"));
    } else {
      reasons.addAll(m_oSecondQuery.getReasonsIncomplete());
    }
    return reasons;
  }


  /**
   * Implements abstract getDefaultName method as a set operator transform object.
   * @return the default name for a set operator of type set operator transform
   */
  @Override
public String getDefaultName() {
    return SET_OPERATOR_TRANSFORM_NAME;
  }


  /**
   * Returns the transform role that this set operator maps to.
   * @return the transform role that this set operator maps to
   */
  public static String getTransformRole() {
    // Same role string that saveToOMR writes on the ClassifierMap.
    return "SetOperator";
  }


  /* (non-Javadoc)
   * @see com.ralnoro.etl.models.job.transforms.sql.ISetOperator#setOwner(
   *   com.ralnoro.etl.models.job.transforms.sql.ISQLSetOperatorsTransform)
   */
  @Override
public void setOwner(ISQLSetOperatorsTransform owner) {
    m_owner = owner;
  }


  /**
   * Gets the first query in this set operator's expression.  The first query of a set
   * operator may be null, at which point the set operator is not complete.
   * @return the first query in this set operator's expression; null iff there is no first
   * query in this set operator's expression
   */
  @Override
public IQuery getFirstQuery() {
    return m_oFirstQuery;
  }


  /**
   * Sets the first query in this set operator's expression.  The first query becomes owned
   * by this set operator, so calling contexts should remove the query from the transform.
   * If query is null, any first query this set operator currently holds will be removed, without
   * replacement.
   * @param query the first query in this set operator's expression; may be null
   */
  @Override
public void setFirstQuery(IQuery query) {
    // nothing to set and nothing to clear
    if (m_oFirstQuery == null && query == null) {
      return;
    }
    // remove the existing query, if there is one, by adding it to the deleted objects list
    if (m_oFirstQuery != null) {
      if (m_oFirstQuery == query) {
        // set operator's first query absorbs this query without fuss
        return;
      }
      m_oFirstQuery.removeNotifyListener(this);
      // the owning transform keeps the deleted objects, if there is an owner
      if (m_owner != null) {
        m_owner.addToTransformsDeletedObjects(m_oFirstQuery);
      } else {
        addToDeletedObjects(m_oFirstQuery);
      }
    }
    // A query that had been set aside, e.g. by an earlier replacement that is now being undone, is
    // taken back off the deleted-objects list so it is not deleted on save.
    if (query != null) {
      // when setting a non-null first query, remove it from the deleted objects
      if (m_owner != null) {
        m_owner.removeFromTransformsDeletedObjects(query);
      } else {
        removeFromDeletedObjects(query);
      }
    }
    // set the undoable and then set the query
    if (isUndoSupported()) {
      undoableEditHappened(new SetFirstQueryUndoable(m_oFirstQuery, query));
    }
    m_oFirstQuery = query;
    if (m_oFirstQuery != null) {
      // Registers for the query's events so notify can pass query changes on as changes to this
      // set operator.
      m_oFirstQuery.addNotifyListener(this);
    }
    fireModelChangedEvent("SetOperators:FirstQueryChanged", query);
  }


  /**
   * Gets the ISourceTable first associated with the first query in this set operator's
   * expression, or null if there is no such query.
   * @return the ISourceTable first associated with the first query in this set operator's
   * expression; may be null
   */
  @Override
public ISourceTable getFirstQueryTable() {
    if (m_oFirstQuery == null) {
      return null;
    }
    ISourceTable[] aoSourceTables = m_oFirstQuery.getQuerySourceTables();
    // A query with no source tables yields null, the same as a missing query.
    if (aoSourceTables.length > 0) {
      return aoSourceTables[0];
    }
    return null;
  }


  /**
   * Gets the second query in this set operator's expression.  The second query of a set
   * operator may be null, at which point the set operator is not complete.
   * @return the second query in this set operator's expression; null iff there is no second
   * query in this set operator's expression
   */
  @Override
public IQuery getSecondQuery() {
    return m_oSecondQuery;
  }


  /**
   * Sets the second query in this set operator's expression.  The second query becomes owned
   * by this set operator, so calling contexts should remove the query from the transform.
   * If query is null, any second query this set operator currently holds will be removed.
   * @param query the second query in this set operator's expression; may be null
   */
  @Override
public void setSecondQuery(IQuery query) {
    // old and new query are the same
    if (m_oSecondQuery == query) {
      return;
    }
    // remove the existing query, if there is one, by adding it to the deleted objects list
    if (m_oSecondQuery != null) {
      if (m_oSecondQuery == query) {
        // set operator's second query absorbs this query without fuss
        return;
      }
      m_oSecondQuery.removeNotifyListener(this);
      // the owning transform keeps the deleted objects, if there is an owner
      if (m_owner != null) {
        m_owner.addToTransformsDeletedObjects(m_oSecondQuery);
      } else {
        addToDeletedObjects(m_oSecondQuery);
      }
    }
    if (query != null) {
      // when setting a non-null second query, remove it from the deleted objects
      if (m_owner != null) {
        m_owner.removeFromTransformsDeletedObjects(query);
      } else {
        removeFromDeletedObjects(query);
      }
    }
    // set the undoable and then set the query
    if (isUndoSupported()) {
      undoableEditHappened(new SetSecondQueryUndoable(m_oSecondQuery, query));
    }
    m_oSecondQuery = query;
    if (m_oSecondQuery != null) {
      m_oSecondQuery.addNotifyListener(this);
    }
    fireModelChangedEvent("SetOperators:SecondQueryChanged", query);
  }


  /**
   * Gets the ISourceTable first associated with the second query in this set operator's
   * expression, or null if there is no such query.
   * @return the ISourceTable first associated with the second query in this set operator's
   * expression; may be null
   */
  @Override
public ISourceTable getSecondQueryTable() {
    if (m_oSecondQuery == null) {
      return null;
    }
    ISourceTable[] aoSourceTables = m_oSecondQuery.getQuerySourceTables();
    if (aoSourceTables.length > 0) {
      return aoSourceTables[0];
    }
    return null;
  }


  /**
   * Gets the type of this set operator.
   * @return the type of this set operator; will never be null
   */
  @Override
public String getType() {
    return m_sType;
  }


  /**
   * Sets the type of this set operator.  Only accepts "Union", "Intersect", "Except" and
   * "Outer Union", and will set the description of this particular set operator to the
   * description for that type.  The type of this set operator may not be null.
   * @param sType the new (non-null) type of this set operator
   */
  @Override
public void setType(String sType) {
    // The null check comes first because the equality test below would not reject null.
    if (sType == null) {
      throw new NullPointerException("Set operator type must not be null");
    }
    if (m_sType.equals(sType)) {
      return;
    }
    // check the type; if it's unknown, don't continue
    if (!sType.equals("Union")
        && !sType.equals("Intersect")
        && !sType.equals("Except")
        && !sType.equals("Outer Union")) {
      throw new UnsupportedOperationException("InvalidType:  "
        + "Does not support the type, " + sType);
    }
    // Forcing include duplicates off for Outer Union, the type change and the description change
    // form one compound edit, so one undo reverts all three. The finally block closes the compound
    // even if a setter throws.
    startCompoundUndoable();
    try {
      if (sType.equals("Outer Union")) {
        setIncludeDuplicates(false);
      }
      setTypeImpl(sType);
      setDescriptionImpl(sType);
    } finally {
      endCompoundUndoable();
    }
  }


  private void setTypeImpl(String sType) {
    // Recorded before assignment so the edit holds the previous type.
    if (isUndoSupported()) {
      undoableEditHappened(new SetOperatorTypeUndoable(m_sType, sType));
    }
    m_sType = sType;
    fireModelChangedEvent("SetOperators:TypeChanged", null);
  }


  private void setDescriptionImpl(String sType) {
    if (sType.equalsIgnoreCase("Union")) {
      setDescription(RB.getStringResource("SetOperator.UnionDescription.txt"));
    } else if (sType.equalsIgnoreCase("Except")) {
      setDescription(RB.getStringResource("SetOperator.ExceptDescription.txt"));
    } else if (sType.equalsIgnoreCase("Intersect")) {
      setDescription(RB.getStringResource("SetOperator.IntersectDescription.txt"));
    } else if (sType.equalsIgnoreCase("Outer Union")) {
      setDescription(RB.getStringResource("SetOperator.OuterUnionDescription.txt"));
    }
  }


  /**
   * Indicates whether this set operator is set to include duplicates in the output set.
   * @return true iff this set operator is to include duplicates in the output set
   */
  @Override
public boolean useIncludeDuplicates() {
    return m_bIncludeDuplicates;
  }


  /**
   * Sets the value of 'include duplicates' for this set operator.
   * @param bValue the new value of 'include duplicates' for this set operator
   */
  @Override
public void setIncludeDuplicates(boolean bValue) {
    if (m_bIncludeDuplicates == bValue) {
      return;
    }
    m_bIncludeDuplicates = bValue;
    if (isUndoSupported()) {
      // The edit is built after the field is assigned, so it holds the new value. Undo applies the
      // negation, which equals the old value because the early return guarantees the value really
      // changed.
      undoableEditHappened(new SetIncludeDuplicatesUndoable(m_bIncludeDuplicates));
    }
    fireModelChangedEvent("SetOperators:IncludeDuplicatesChanged", null);
  }


  /**
   * Indicates whether this set operator is set to match columns by name; once set
   * using setMatchColumnsByName, this state will persist for this set operator, even if the type
   * of the set operator changes.
   * @return true iff this set operator is to match columns by name in the operator's queries.
   */
  @Override
public boolean useMatchColumnsByName() {
    return m_bMatchByName;
  }


  /**
   * Sets the value of 'match columns by name' for this set operator.
   * @param bValue the new value of 'match columns by name' for this set operator
   */
  @Override
public void setMatchColumnsByName(boolean bValue) {
    if (m_bMatchByName == bValue) {
      return;
    }
    m_bMatchByName = bValue;
    if (isUndoSupported()) {
      undoableEditHappened(new SetMatchColumnsByNameUndoable(m_bMatchByName));
    }
    fireModelChangedEvent("SetOperators:MatchByNameChanged", null);
  }


  /**
   * Sets the value of 'has parenthesis' for this set operator, which describes whether the
   * operation is in parentheses and so affects the operation's order of execution.
   * @param bValue the new value of 'has parenthesis' for this set operator
   */
  @Override
public void setHasParenthesis(boolean bValue) {
    if (m_bHasParenthesis == bValue) {
      return;
    }
    m_bHasParenthesis = bValue;
    if (isUndoSupported()) {
      undoableEditHappened(new SetHasParenthesisUndoable(m_bHasParenthesis));
    }
    fireModelChangedEvent("SetOperators:ParenthesisChanged", null);
  }


  /**
   * Indicates whether this set operator is set to have parenthesis; once set
   * using setHasParenthesis, this state will persist for this set operator, even if the type
   * of the set operator changes.
   * @return true iff this set operator is to have parenthesis.
   */
  @Override
public boolean hasParenthesis() {
    return m_bHasParenthesis;
  }


  /**
   * Gets the OMR type associated with this set operator.  Overridden here
   * to supply the proper type.
   * @return a String representing the specific type of this set operator in the OMR
   * metadata
   */
  @Override
public String getOMRType() {
    return "ClassifierMap";
  }


  /**
   * Handles notification of events this set operator has or may receive.
   * In particular, this class can be notified by a query whenever that query's query object
   * has been changed.
   * @param ev the event
   */
  @Override
public void notify(NotifyEvent ev) {
    int iType = ev.getType();
    // Events of type 1 from a query are passed on as a change of this set operator. Every other
    // type goes to the superclass.
    if (iType == 1) {
      fireModelChangedEvent("SetOperators:QueryObjectHasChanged", this);
    } else {
      super.notify(ev);
    }
  }


  /**
   * Saves this set operator's state to the given OMRAdapter.  A set operator may
   * be responsible for persisting the first and second queries contained in its expression.
   * @param omr the OMRAdapter where the state of this object is being saved to
   * @exception MdException if a problem occurred related to the metadata API
   * @exception RemoteException if a general error occurred
   */
  @Override
public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
    if (!isChanged()) {
      return;
    }
    super.saveToOMR(omr);
    ClassifierMap mdoCM = (ClassifierMap) omr.acquireOMRObject(this);
    mdoCM.setTransformRole("SetOperator");
    // Both association lists are cleared before refilling, so a removed query leaves no stale
    // link. The first query goes in transformationSources and the second in transformationTargets;
    // loadFromOMR reads them from the same places, so the two methods must change together.
    AssociationList lTranSrcs = mdoCM.getTransformationSources(false);
    lTranSrcs.clear();
    AssociationList lTranTgts = mdoCM.getTransformationTargets(false);
    lTranTgts.clear();
    // first query -> transformationSources
    if (m_oFirstQuery != null) {
      m_oFirstQuery.saveToOMR(omr);
      lTranSrcs.add(omr.acquireOMRObject(m_oFirstQuery));
    }
    // second query -> transformationTargets
    if (m_oSecondQuery != null) {
      m_oSecondQuery.saveToOMR(omr);
      lTranTgts.add(omr.acquireOMRObject(m_oSecondQuery));
    }
    // non-query metadata, such as type, include duplicates, and match columns by name
    saveBooleanOptionToOMR(omr, "IncludeDuplicates", m_bIncludeDuplicates);
    saveBooleanOptionToOMR(omr, "MatchColumnsByName", m_bMatchByName);
    saveStringOptionToOMR(omr, "SetOperatorType", m_sType);
    // mark this set operator as unchanged
    setChanged(false);
  }


  /**
   * Loads this set operator's state from the given OMRAdapter.  A set operator may
   * be responsible for loading the first and second queries contained in its expression.
   * @param omr the OMRAdapter where the state of this object is being loaded from
   * @exception MdException if a problem occurred related to the metadata API
   * @exception RemoteException if a general error occurred
   */
  @Override
public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
    super.loadFromOMR(omr);
    ClassifierMap mdoCM = (ClassifierMap) omr.acquireOMRObject(this);
    // load first query from transformationSources
    AssociationList lTranSrcs = mdoCM.getTransformationSources();
    // Only the first entry of each list is used. An entry that does not resolve to an IQuery
    // leaves the query unset.
    if (lTranSrcs.size() > 0) {
      Root firstQuery = (Root) lTranSrcs.get(0);
      if (firstQuery != null) {
        IOMRPersistable object = omr.acquireObject(firstQuery);
        if (object instanceof IQuery) {
          setFirstQuery((IQuery) object);
        }
      }
    }
    // load second query from transformationTargets
    AssociationList lTranTgts = mdoCM.getTransformationTargets();
    if (lTranTgts.size() > 0) {
      Root secondQuery = (Root) lTranTgts.get(0);
      if (secondQuery != null) {
        IOMRPersistable object = omr.acquireObject(secondQuery);
        if (object instanceof IQuery) {
          setSecondQuery((IQuery) object);
        }
      }
    }
    // non-query metadata, such as type, include duplicates, and match columns by name
    setType(loadStringOptionFromOMR(omr, "SetOperatorType", "Union"));
    setIncludeDuplicates(
        loadBooleanOptionFromOMR(omr, "IncludeDuplicates", false));
    setMatchColumnsByName(
        loadBooleanOptionFromOMR(omr, "MatchColumnsByName", false));
    // The setters above fire change events while loading, so the state is reset here to keep a
    // freshly loaded operator from counting as changed.
    setChanged(false);
  }


  /**
   * Updates the ids of this set operator and of its queries.
   * @param mapIDs the Map of ids used by all objects doing an update of ids
   */
  @Override
public void updateIDs(Map mapIDs) {
    super.updateIDs(mapIDs);
    // force the queries to update their ids
    if (m_oFirstQuery != null) {
      m_oFirstQuery.updateIDs(mapIDs);
    }
    if (m_oSecondQuery != null) {
      m_oSecondQuery.updateIDs(mapIDs);
    }
  }


  /**
   * Deletes the queries, as well as itself, from the model.
   */
  @Override
public void delete() {
    // Owned queries are deleted before this object.
    if (m_oFirstQuery != null) {
      m_oFirstQuery.delete();
    }
    if (m_oSecondQuery != null) {
      m_oSecondQuery.delete();
    }
    super.delete();
  }


  /**
   * Deletes the ClassifierMap representing this set operator from the OMR, and
   * also deletes its related first and second queries from the OMR.  Nothing is deleted
   * if this set operator is new.
   * @param omr the OMRAdapter where the metadata for this object can be deleted from
   * @exception MdException if a problem occurred related to the metadata API
   * @exception RemoteException if a general error occurred
   */
  @Override
public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
    // A new set operator was never written, so there is nothing to remove from metadata.
    if (isNew()) {
      return;
    }
    if (m_oFirstQuery != null) {
      m_oFirstQuery.deleteFromOMR(omr);
    }
    if (m_oSecondQuery != null) {
      m_oSecondQuery.deleteFromOMR(omr);
    }
    super.deleteFromOMR(omr);
  }


  /**
   * Gets code segment for this set operator.
   * @param parentSegment the parent segment to add this set operator's code to
   * @param isPassThru if true, generation is pass-thru
   * @param isFirstSetOperator if true, this is the 'first/left-most' of the set operators
   * put out by the job's get generated code method
   * @param doesNextOneHaveParenthesis if true, the set operator that is next in the special
   * ordering of operations has parenthesis
   * @param bOnlyOne true if the query only contains one set operator
   * @return the code segment containing the generated code for this set operator
   * @exception CodegenException If unable to generate code
   * @exception MdException if a problem occurred related to the metadata API
   * @exception RemoteException if a general error occurred
   * @exception BadServerDefinitionException if the server definition is incomplete or unusable
   * @exception BadLibraryDefinitionException if one of the library definitions is bad
   * @exception ServerException if a problem occurred with the server
   */
  @Override
public ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean isPassThru,
    boolean isFirstSetOperator, boolean doesNextOneHaveParenthesis, boolean bOnlyOne)
    throws CodegenException, MdException, RemoteException,
      BadServerDefinitionException, BadLibraryDefinitionException, ServerException {
    // creates a new child segment, code for this set operator's description, and then adds it to
    // the parent
    ICodeSegment codeSegment = parentSegment.createNewCodeSegment(this);
    codeSegment.setParentSegment(null);
    String desc = getDescription();
    if (desc.length() > 0) {
      codeSegment.addCommentLine(desc);
        }
      // Only the first operator writes its first query. Later operators take their left side from
      // the previous operator's output.
      if (isFirstSetOperator && m_oFirstQuery != null) {
          if (this.hasParenthesis()) {
              codeSegment.addSourceCode("(");
          }
          ((BaseQuery)m_oFirstQuery).getGeneratedQuery(codeSegment, isPassThru);
      } else if (isFirstSetOperator && m_oFirstQuery == null) {
          ((BaseQuery)m_oSecondQuery).getGeneratedQuery(codeSegment, isPassThru);
          parentSegment.addSourceCode(codeSegment);
          return codeSegment;
      }
      // A lone operator with no second query gets just its first query and no keyword.
      if (bOnlyOne && m_oSecondQuery == null){
          parentSegment.addSourceCode(codeSegment);
          return codeSegment;
      }
      String type = getType();
      // ORACLE pass-thru code spells "except" as "minus"
      if ((ORACLEType.TYPE_ID == m_owner.getDBMSType().getDBMSTypeID()) && m_owner.isPassThru() && m_owner.isPassThruEnabled() && "Except".equals(type)){
          codeSegment.addSourceCode(MINUS).addSourceCode(" ");
      } else {
          // With match by name and include duplicates both set, a Union writes the line "union
          // corr all  \n" between the two queries.
          codeSegment.addSourceCode(type.toLowerCase()).addSourceCode(" ");
      }
      if (useMatchColumnsByName()) {
          codeSegment.addSourceCode("corr").addSourceCode(" ");
      }
      if (useIncludeDuplicates()) {
        codeSegment.addSourceCode("all").addSourceCode(" ");
      }
      codeSegment.addSourceCode(" \n");
      // Opens the group of the next operator in the ordering; that operator writes the matching
      // ")" after its own second query.
      if (doesNextOneHaveParenthesis) {
          codeSegment.addSourceCode("(");
    }
      if (isFirstSetOperator && m_oFirstQuery == null) {
          return codeSegment;
      }
    if (m_oSecondQuery != null) {
        ((BaseQuery)m_oSecondQuery).getGeneratedQuery(codeSegment, isPassThru);
    }
      if (this.hasParenthesis()) {
          codeSegment.addSourceCode(")");
      }
     // The segment is attached to the parent only when a second query was written. Otherwise the
     // caller receives it unattached.
     if (m_oSecondQuery != null) {
        parentSegment.addSourceCode(codeSegment);
      }
    return codeSegment;
  }



  // ///////////////////////////////////////////////////////////////////////////////
  //
  // Inner class definitions
  //
  // ///////////////////////////////////////////////////////////////////////////////

  /** Undoable edit that controls the changing of the first query associated with this
   * set operator. */
  private class SetFirstQueryUndoable extends AbstractUndoableEdit {

    private IQuery m_oldQuery;
    private IQuery m_newQuery;

    public SetFirstQueryUndoable(IQuery oldQuery, IQuery newQuery) {
      m_oldQuery = oldQuery;
      m_newQuery = newQuery;
    }


    @Override
    public void undo() {
      super.undo();
      setFirstQuery(m_oldQuery);
    }


    @Override
    public void redo() {
      super.redo();
      setFirstQuery(m_newQuery);
    }


    @Override
    public void die() {
      // Releases the query references once the edit can no longer be undone or redone.
      super.die();
      m_oldQuery = null;
      m_newQuery = null;
    }
  }


  /** Undoable edit that controls the changing of the second query associated with this
   * set operator. */
  private class SetSecondQueryUndoable extends AbstractUndoableEdit {

    private IQuery m_oldQuery;
    private IQuery m_newQuery;

    public SetSecondQueryUndoable(IQuery oldQuery, IQuery newQuery) {
      m_oldQuery = oldQuery;
      m_newQuery = newQuery;
    }


    @Override
    public void undo() {
      super.undo();
      setSecondQuery(m_oldQuery);
    }


    @Override
    public void redo() {
      super.redo();
      setSecondQuery(m_newQuery);
    }


    @Override
    public void die() {
      super.die();
      m_oldQuery = null;
      m_newQuery = null;
    }
  }


  /** Undoable edit that controls the changing of the type of this set operator. */
  private class SetOperatorTypeUndoable extends AbstractUndoableEdit {

    private String m_oldType;
    private String m_newType;

    public SetOperatorTypeUndoable(String oldType, String newType) {
      m_oldType = oldType;
      m_newType = newType;
    }


    @Override
    public void undo() {
      super.undo();
      // Calls setTypeImpl rather than setType so replaying skips validation and does not reapply
      // the Outer Union rule. That include-duplicates change has its own edit inside the same
      // compound edit.
      setTypeImpl(m_oldType);
    }


    @Override
    public void redo() {
      super.redo();
      setTypeImpl(m_newType);
    }
  }


  /** Undoable edit that controls the use of include duplicates settings for this set operator. */
  private class SetIncludeDuplicatesUndoable extends AbstractUndoableEdit {
    private boolean m_bNewValue;

    public SetIncludeDuplicatesUndoable(boolean bNewValue) {
      m_bNewValue = bNewValue;
    }


    @Override
    public void undo() {
      super.undo();
      setIncludeDuplicates(!m_bNewValue);
    }


    @Override
    public void redo() {
      super.redo();
      setIncludeDuplicates(m_bNewValue);
    }
  }


  /** Undoable edit that controls the use of match columns by name settings
   * for this set operator. */
  private class SetMatchColumnsByNameUndoable extends AbstractUndoableEdit {
    private boolean m_bNewValue;

    public SetMatchColumnsByNameUndoable(boolean bNewValue) {
      m_bNewValue = bNewValue;
    }


    @Override
    public void undo() {
      super.undo();
      setMatchColumnsByName(!m_bNewValue);
    }


    @Override
    public void redo() {
      super.redo();
      setMatchColumnsByName(m_bNewValue);
    }
  }


  /** Undoable edit that controls the use of has parenthesis settings for this set operator. */
  private class SetHasParenthesisUndoable extends AbstractUndoableEdit {
    private boolean m_bNewValue;

    public SetHasParenthesisUndoable(boolean bNewValue) {
      m_bNewValue = bNewValue;
    }


    @Override
    public void undo() {
      super.undo();
      setHasParenthesis(!m_bNewValue);
    }


    @Override
    public void redo() {
      super.redo();
      setHasParenthesis(m_bNewValue);
    }
  }
}
