// Stand-in for the HUD development kit: the car's position and motion (sent under key 512 with
// protocol 4, or handed to the device sender with protocol 3).
package jp.selvedex.huddevelopkit.controller.model;

import jp.selvedex.huddevelopkit.HUDConstants.GpsState;
import jp.selvedex.huddevelopkit.HUDConstants.SignalState;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class CarConditionData extends SendData {
    public double latitude;
    public double longitude;
    public float speed;
    public float bearing;
    public float acceleration;
    public float angularVelocity;
    public float pitch;
    public GpsState gpsState;
    public SignalState signalState;
    public boolean onRoad;
    public boolean onRoute;
    public boolean inTunnel;
    public boolean carNonSequentiality;

    @Override
    public void clear() {
        latitude = 0;
        longitude = 0;
        speed = 0;
        bearing = 0;
        acceleration = 0;
        angularVelocity = 0;
        pitch = 0;
        gpsState = null;
        signalState = null;
        onRoad = false;
        onRoute = false;
        inTunnel = false;
        carNonSequentiality = false;
    }

    @Override
    public CarConditionData copy() {
        CarConditionData c = new CarConditionData();
        c.latitude = latitude;
        c.longitude = longitude;
        c.speed = speed;
        c.bearing = bearing;
        c.acceleration = acceleration;
        c.angularVelocity = angularVelocity;
        c.pitch = pitch;
        c.gpsState = gpsState;
        c.signalState = signalState;
        c.onRoad = onRoad;
        c.onRoute = onRoute;
        c.inTunnel = inTunnel;
        c.carNonSequentiality = carNonSequentiality;
        return c;
    }

    /** The GPS and signal states are required: without them the HUD can't trust the position. */
    @Override
    public TransmitResult fillTransmitData(TransmitData out) {
        if (gpsState == null || signalState == null) return TransmitResult.Transmit_Lack_Data;
        out.putDouble(latitude).putDouble(longitude)
                .putFloat(speed).putFloat(bearing)
                .putFloat(acceleration).putFloat(angularVelocity).putFloat(pitch)
                .putEnum(gpsState).putEnum(signalState)
                .putByte((onRoad ? 1 : 0) | (onRoute ? 2 : 0) | (inTunnel ? 4 : 0) | (carNonSequentiality ? 8 : 0));
        return TransmitResult.Transmit_All_Data;
    }
}
