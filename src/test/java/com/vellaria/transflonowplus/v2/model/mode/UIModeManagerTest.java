/*
 * Tests UIModeManager's choice of home-screen mode with hand-made collaborators. The tablet check
 * is a lambda over a field, and UserStore and StringStore are dynamic proxies that answer by
 * method name. The user store reads from a map, and its setters write back to that map. Each test
 * fills the map, builds a fresh manager and checks the mode number, the stored values and whether
 * an alert is due.
 */
package com.vellaria.transflonowplus.v2.model.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The rules by which the start picks the home screen: tablet, fleet-forced, or the driver's choice. */
public class UIModeManagerTest {
    /**
     * Absent keys fall back to the defaults in the proxy: fleet modes 3, current mode 0, and false
     * for the new-user flag and the modern choice.
     */
    private final Map<String, Object> store = new HashMap<>();
    private boolean tablet;

    private UIModeManager manager() {
        UserStore userStore = (UserStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {UserStore.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isNewUser": return store.getOrDefault("new", false);
                        case "getFleetPreferredUIMode": return store.getOrDefault("fleetMode", 3);
                        case "getRegistrationFleetPreferredUIMode": return store.getOrDefault("regFleetMode", 3);
                        case "userSelectedModernMode": return store.getOrDefault("modern", false);
                        case "setUserSelectedModernMode": store.put("modern", args[0]); return null;
                        case "getCurrentMode": return store.getOrDefault("current", 0);
                        case "setCurrentMode": store.put("current", args[0]); return null;
                        case "getCurrentFleetId": return "HIRS1ND";
                        // The dialog counts as shown for a fleet once a "shown:" key with that
                        // fleet id exists; the key's value is never read.
                        case "hasShownUISwapDialog": return store.containsKey("shown:" + args[0]);
                        // Any other UserStore method throws, so a call the proxy doesn't cover
                        // fails the test.
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        StringStore strings = (StringStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {StringStore.class},
                (proxy, method, args) -> method.getName().equals("createUIModeDialogString") ? args[1] + " is " + args[2] : "mode");
        return new UIModeManager(() -> tablet, userStore, strings);
    }

    @Test
    public void aTabletAlwaysGetsTheTabletModeAndLosesTheModernChoice() {
        tablet = true;
        store.put("modern", true);
        store.put("fleetMode", 2);
        // Even with fleet mode 2 and a modern choice stored, a tablet gets mode 4, the choice is
        // reset to false, and 4 is saved as the current mode.
        assertEquals(4, manager().determineUIMode(false).getMode());
        assertEquals(false, store.get("modern"));
        assertEquals(4, store.get("current"));
    }

    @Test
    public void aFleetThatLetsTheDriverChooseFollowsTheDriversChoice() {
        store.put("fleetMode", 3);
        assertEquals(1, manager().determineUIMode(false).getMode());
        store.put("modern", true);
        assertEquals(2, manager().determineUIMode(false).getMode());
        // A new user starts modern unless the registration fleet prefers classic.
        store.put("modern", false);
        store.put("new", true);
        assertEquals(2, manager().determineUIMode(false).getMode());
        store.put("modern", false);
        store.put("regFleetMode", 1);
        assertEquals(1, manager().determineUIMode(true).getMode());
    }

    @Test
    public void aForcedModeAlertsAnExistingDriverOnlyWhenItChangesHisMode() {
        store.put("fleetMode", 2);
        store.put("current", 1);
        // Fleet mode 2 against a stored current mode 1 is a change, so the result alerts.
        UIMode swap = manager().determineUIMode(false);
        assertEquals(2, swap.getMode());
        assertTrue(swap.shouldAlert());
        // The mode is now stored: the next start doesn't alert.
        assertFalse(manager().determineUIMode(false).shouldAlert());
        // With current back at 1 the swap from the first call returns, but the shown flag for the
        // fleet keeps it from alerting.
        store.put("current", 1);
        store.put("shown:HIRS1ND", true);
        assertFalse(manager().determineUIMode(false).shouldAlert());
    }
}
