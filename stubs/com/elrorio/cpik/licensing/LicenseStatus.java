// Stand-in for the navigation SDK: the state of a licence key on this device.
package com.elrorio.cpik.licensing;

public enum LicenseStatus {
    NOT_ACTIVATED,
    ACTIVATED,
    EXPIRED
}
