/*
 * Combines the model object contract with repository persistence, so one type can be both edited
 * and saved.
 */
package com.ralnoro.etl.models;

public interface IPersistableObject extends IObject, IOMRPersistable {

}
