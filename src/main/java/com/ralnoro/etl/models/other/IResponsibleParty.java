package com.ralnoro.etl.models.other;

/**
 * A person responsible for an object, with the kind of responsibility (e.g. "OWNER").
 */
public interface IResponsibleParty
{
}
