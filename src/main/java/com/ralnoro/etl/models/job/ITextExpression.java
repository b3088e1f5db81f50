package com.ralnoro.etl.models.job;

public interface ITextExpression {

}
