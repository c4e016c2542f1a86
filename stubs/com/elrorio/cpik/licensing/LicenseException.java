// Stand-in for the navigation SDK: a licence key that is malformed or can't be activated.
package com.elrorio.cpik.licensing;

public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
