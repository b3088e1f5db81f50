/*
 * Gives the URL of a folder as a string; it is not a persistable model object.
 */
package com.ralnoro.etl.models.data;

public interface IFolder {
    String getURLtoFolder();
}
