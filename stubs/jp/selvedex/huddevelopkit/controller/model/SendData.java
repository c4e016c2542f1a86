// Stand-in for the HUD development kit: a controller's buffered data that is sent to the HUD, by
// the SendQueue or directly. Each kind copies itself for sending and writes its own payload.
package jp.selvedex.huddevelopkit.controller.model;

import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public abstract class SendData {
    public abstract void clear();

    public abstract SendData copy();

    public abstract TransmitResult fillTransmitData(TransmitData transmitData);
}
