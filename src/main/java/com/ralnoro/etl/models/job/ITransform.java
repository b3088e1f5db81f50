package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;

/** A step of a job. */
public interface ITransform extends IPersistableObject {

}
