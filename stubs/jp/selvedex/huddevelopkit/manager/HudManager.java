// Stand-in for the HUD development kit's manager: the state of the link to the HUD. The link is up
// once authentication has completed (Stage4Task sets it); the protocol version is the major
// version the HUD announced in stage 2. It also keeps the frame sequence and the route validity.
package jp.selvedex.huddevelopkit.manager;

import jp.selvedex.huddevelopkit.auth.AuthInfo;

public class HudManager {
    private static final HudManager instance = new HudManager();

    private boolean linked;
    private boolean routeValid;
    private int sequence;

    public static synchronized HudManager getInstance() {
        return instance;
    }

    private HudManager() {}

    public synchronized void setLinked(boolean linked) {
        this.linked = linked;
        if (!linked) sequence = 0;
    }

    /** Data is sent only over an authenticated link. */
    public synchronized boolean isSendEnabled() {
        return linked;
    }

    /** 0 while no link is up, so nothing version-dependent is sent. */
    public synchronized int getProtocolVersion() {
        return linked ? AuthInfo.getInstance().getHudProtocolMajor() : 0;
    }

    public synchronized int getSequence() {
        return sequence;
    }

    /** Moves to the next frame sequence, wrapping at 16 bits. */
    public synchronized void advanceSequence() {
        sequence = (sequence + 1) & 0xFFFF;
    }

    public synchronized void setRouteValid(boolean routeValid) {
        this.routeValid = routeValid;
    }
}
