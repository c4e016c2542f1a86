// Stand-in for the HUD development kit: the car condition that the navigation app reports during
// authentication (stage 2), as bytes in the protocol-4 payload layout.
package jp.selvedex.huddevelopkit.controller.data;

import java.nio.ByteBuffer;

import jp.selvedex.huddevelopkit.controller.model.TransmitData;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class CarConditionData {
    public final jp.selvedex.huddevelopkit.controller.model.CarConditionData values;

    public CarConditionData() {
        this(new jp.selvedex.huddevelopkit.controller.model.CarConditionData());
        values.clear();
    }

    private CarConditionData(jp.selvedex.huddevelopkit.controller.model.CarConditionData values) {
        this.values = values;
    }

    public CarConditionData copy() {
        return new CarConditionData(values.copy());
    }

    /** Null while a required value is missing. */
    public ByteBuffer toBuffer() {
        TransmitData out = new TransmitData();
        return values.fillTransmitData(out) == TransmitResult.Transmit_All_Data ? out.toByteBuffer() : null;
    }
}
