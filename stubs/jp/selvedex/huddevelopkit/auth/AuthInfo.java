// Stand-in for the HUD development kit: what the HUD announced during authentication (stage 1:
// class, protocol and software version; stage 2: its protocol and options).
package jp.selvedex.huddevelopkit.auth;

public class AuthInfo {
    private static final AuthInfo instance = new AuthInfo();

    private byte classId = -1;
    private short protocolMajor = -1;
    private short protocolMinor = -1;
    private String hudSoftVersion = "";
    private byte hudProtocolMajor;
    private byte hudProtocolMinor;
    private boolean customizeRequest;
    private boolean brandmarkSupported;
    private int carForwardTime;

    public static synchronized AuthInfo getInstance() {
        return instance;
    }

    private AuthInfo() {}

    synchronized void reset() {
        classId = -1;
        protocolMajor = -1;
        protocolMinor = -1;
        hudSoftVersion = "";
        hudProtocolMajor = 0;
        hudProtocolMinor = 0;
        customizeRequest = false;
        brandmarkSupported = false;
        carForwardTime = 0;
    }

    synchronized void setStage1(byte classId, short major, short minor, String softVersion) {
        this.classId = classId;
        this.protocolMajor = major;
        this.protocolMinor = minor;
        this.hudSoftVersion = softVersion;
    }

    synchronized void setStage2(byte major, byte minor, boolean customizeRequest, boolean brandmarkSupported, int carForwardTime) {
        this.hudProtocolMajor = major;
        this.hudProtocolMinor = minor;
        this.customizeRequest = customizeRequest;
        this.brandmarkSupported = brandmarkSupported;
        this.carForwardTime = carForwardTime;
    }

    public synchronized byte getClassId() { return classId; }

    public synchronized short getProtocolMajor() { return protocolMajor; }

    public synchronized short getProtocolMinor() { return protocolMinor; }

    public synchronized String getHudSoftVersion() { return hudSoftVersion; }

    public synchronized byte getHudProtocolMajor() { return hudProtocolMajor; }

    public synchronized byte getHudProtocolMinor() { return hudProtocolMinor; }

    public synchronized boolean isCustomizeRequest() { return customizeRequest; }

    public synchronized boolean isBrandmarkSupported() { return brandmarkSupported; }

    public synchronized int getCarForwardTime() { return carForwardTime; }
}
