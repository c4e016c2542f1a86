// Stand-in for the HUD development kit: the navigation app's specification, sent to the HUD in
// two parts at the start of authentication (stage 1).
package jp.selvedex.huddevelopkit.controller.data;

import java.nio.ByteBuffer;

import jp.selvedex.huddevelopkit.controller.model.TransmitData;

public class SpecData {
    public String vendor;
    public String product;
    public String softVersion;
    public int protocolMajor;
    public int protocolMinor;

    public SpecData copy() {
        SpecData copy = new SpecData();
        copy.vendor = vendor;
        copy.product = product;
        copy.softVersion = softVersion;
        copy.protocolMajor = protocolMajor;
        copy.protocolMinor = protocolMinor;
        return copy;
    }

    /** Part 1: who the navigation app is. */
    public ByteBuffer getFirstBuffer() {
        return new TransmitData().putString(vendor).putString(product).toByteBuffer();
    }

    /** Part 2: its version and the protocol it speaks. */
    public ByteBuffer getSecondBuffer() {
        return new TransmitData().putString(softVersion).putShort(protocolMajor).putShort(protocolMinor).toByteBuffer();
    }
}
