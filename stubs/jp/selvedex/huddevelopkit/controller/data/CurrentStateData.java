// Stand-in for the HUD development kit: the current state that the navigation app reports during
// authentication (stage 2), as bytes in the protocol-4 payload layout.
package jp.selvedex.huddevelopkit.controller.data;

import java.nio.ByteBuffer;

import jp.selvedex.huddevelopkit.controller.model.TransmitData;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class CurrentStateData {
    public final jp.selvedex.huddevelopkit.controller.model.CurrentStateData values;

    public CurrentStateData() {
        this(new jp.selvedex.huddevelopkit.controller.model.CurrentStateData());
    }

    private CurrentStateData(jp.selvedex.huddevelopkit.controller.model.CurrentStateData values) {
        this.values = values;
    }

    public CurrentStateData copy() {
        return new CurrentStateData(values.copy());
    }

    /** Null while a required value is missing. */
    public ByteBuffer toBuffer() {
        TransmitData out = new TransmitData();
        return values.fillTransmitData(out) == TransmitResult.Transmit_All_Data ? out.toByteBuffer() : null;
    }
}
