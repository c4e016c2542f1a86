package com.vellaria.transflonowplus.v2.view.eld;

import com.vellaria.transflonowplus.eld.geotab.model.CoDriver;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.util.EmailUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.List;

public class ELDSessionDataUtil {

  private static final String LOGOUT_STATE = "Logoff";

  /**
   * @return the active co-driver's user name (without domain) or id if there is one, otherwise
   * the session's user name (without domain) or driver id; empty if none is available
   */
  public static String getDriverId(ELDSessionData eldSessionData) {
    // Stays empty for a null session, or when neither a name nor an id is set.
    String primaryDriverIdOrEmail = "";
    if(eldSessionData != null) {
      // Co-driver
      List<CoDriver> coDrivers = eldSessionData.getCoDrivers();
      CoDriver coDriver = null;
      for (CoDriver driver: coDrivers) {
        if (driver.isActive()) {
          coDriver = driver;
          break;
        }
      }

      // Fetch the driver Id or email based on the secondary driver first
      primaryDriverIdOrEmail = (coDrivers.isEmpty() || coDriver == null) ?
          // Primary driver
          emailOrDriverId(eldSessionData.getUserName(), eldSessionData.getDriverId())
          :  // Co-Driver
          emailOrDriverId(coDriver.getName(), coDriver.getId());
    }

    return primaryDriverIdOrEmail;
  }

  /**
   * Prefers the user name with its domain removed over the id. Returns empty when both are empty.
   */
  private static String emailOrDriverId( String userName, String driverId) {
    String identifier = "";
    if (!StringUtils.isEmpty(userName)) {
      // if the driver has signed in using email
      identifier = EmailUtil.removeDomain(userName);
    } else if (!StringUtils.isEmpty(driverId)) {
      identifier = driverId;
    }
    return identifier;
  }

  public static boolean isPrimaryDriverLogout(DutyStatusModel lastKnownManualLog, ELDSessionData sessionData) {
    // Needs a non-null log, log driver and session driver id. The status and the id are both
    // compared ignoring case.
    return (LOGOUT_STATE.equalsIgnoreCase(lastKnownManualLog.getStatus()))&&(sessionData.getDriverId().equalsIgnoreCase(lastKnownManualLog.getDriver().getId()));
  }
}
