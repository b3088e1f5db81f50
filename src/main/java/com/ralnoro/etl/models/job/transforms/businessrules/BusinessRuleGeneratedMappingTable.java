package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.impl.BaseGeneratedTable;
import com.ralnoro.etl.models.data.impl.BaseGeneratedTableColumn;

/**
 * The mapping table generated for the business rule transformation represents
 * the mappings available between the variable used in the condition set and the
 * incoming data source. All mappings between the incoming data source and the
 * values used in the condition set will show up as entries into this dataset.
 * This dataset is a singleton.
 */
public class BusinessRuleGeneratedMappingTable extends
		BaseGeneratedTable<IGeneratedTableColumn> {

	/**
	 * Holds the one shared instance; it stays null until getInstance is first called.
	 */
	private static BusinessRuleGeneratedMappingTable _table;

	/**
	 * Protected so that callers outside the package or subclasses go through getInstance; columns
	 * are added in the order listed below.
	 */
	protected BusinessRuleGeneratedMappingTable(String id) {
		super(id);

		setName(RB.getStringResource("BusinessRulesTransformModel.Table.Description.txt"));

		// all columns are character columns (SAS type 0)
		IGeneratedTableColumn column = new BaseGeneratedTableColumn(this,
				"table");
		column.setName("table");
		column.setSASType(0);
		column.setSASLength(100);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"column");
		column.setName("column");
		column.setSASType(0);
		column.setSASLength(100);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"termid");
		column.setName("termid");
		column.setSASType(0);
		column.setSASLength(100);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"type");
		column.setName("type");
		column.setSASType(0);
		column.setSASLength(100);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"datasetid");
		column.setName("datasetid");
		column.setSASType(0);
		column.setSASLength(100);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"col_type");
		column.setName("col_type");
		column.setSASType(0);
		// Holds a single character, unlike the 100-character columns above.
		column.setSASLength(1);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"col_length");
		column.setName("col_length");
		column.setSASType(0);
		// The length is kept as character text of up to 5 characters, so "32767" fits but a
		// six-digit value would not.
		column.setSASLength(5);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"col_format");
		column.setName("col_format");
		column.setSASType(0);
		column.setSASLength(32);
		addColumn(column);

		column = new BaseGeneratedTableColumn(this,
				"col_informat");
		column.setName("col_informat");
		column.setSASType(0);
		column.setSASLength(32);
		addColumn(column);

		// Runs after every addColumn call so that all nine columns are marked required.
		setAllGeneratedColumnsRequired(true);
	}

	/**
	 * Builds the table on the first call with the fixed id "MAPPING_TABLE"; later calls return
	 * that same instance.
	 */
	public static BusinessRuleGeneratedMappingTable getInstance() {
		if (_table == null) {
			_table = new BusinessRuleGeneratedMappingTable(
					"MAPPING_TABLE");
		}
		return _table;
	}
}
