// Stand-in for the navigation SDK: a licence key.
package com.elrorio.cpik.licensing;

public class License {
    private final String key;

    public License(String key) throws LicenseException {
        if (key == null || key.trim().isEmpty()) throw new LicenseException("Empty licence key");
        this.key = key.trim();
    }

    @Override
    public String toString() {
        return "licence " + key;
    }
}
