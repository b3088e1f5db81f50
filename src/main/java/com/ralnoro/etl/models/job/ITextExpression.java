package com.ralnoro.etl.models.job;

/** An expression a user writes as text. */
public interface ITextExpression {

}
