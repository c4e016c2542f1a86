// Stand-in for the HUD development kit: the outcome of filling a transmit payload.
package jp.selvedex.huddevelopkit.protocol.transmit;

public enum TransmitResult {
    /** Every required field was present and written. */
    Transmit_All_Data,
    /** A required field was missing, so the payload must not be sent. */
    Transmit_Lack_Data
}
