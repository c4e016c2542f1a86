// Stand-in for the Drivewyze SDK: hears a change of one of the drive manager's properties.
package com.drivewyze.providers;

public interface PropertyChangedObserver {
    void PropertyChanged(String propertyName, String oldValue, String newValue);
}
