/*
 * A marker interface without methods; implementing it adds no behaviour.
 */
package com.ralnoro.etl.models;

public interface IPasteModify {

}
