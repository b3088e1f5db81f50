package com.ralnoro.etl.models.other;

public interface IResponsibleParty {

}
