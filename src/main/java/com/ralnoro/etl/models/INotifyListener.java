/*
 * A callback for an owner or parent that a NotifyEvent tells when one of its elements changed.
 */
package com.ralnoro.etl.models;

public interface INotifyListener {
    void notify(NotifyEvent ev);
}
