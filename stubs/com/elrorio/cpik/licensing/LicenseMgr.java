// Stand-in for the navigation SDK's licence manager. There is no licence server here, so it
// refuses every activation and no key is ever activated: the app's licence check stays in force.
package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;

public class LicenseMgr {
    private LicenseMgr() {}

    public static LicenseStatus getLicenseStatus(License license) throws LicenseException {
        if (license == null) throw new LicenseException("No licence");
        return LicenseStatus.NOT_ACTIVATED;
    }

    public static void activateLicense(License license) throws LicenseException {
        CopilotMgr.setLicenceNote("Licence: activation refused for " + license);
        throw new LicenseException("Licence activation refused: no licence server");
    }
}
