// Stand-in for the HUD development kit: the speed cameras around the car (sent under key 1032).
package jp.selvedex.huddevelopkit.controller.model;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.DataAroundSpeedCamera;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class AroundSpeedCameraData extends SendData {
    public ArrayList<DataAroundSpeedCamera> speedCameras;

    @Override
    public void clear() {
        speedCameras = null;
    }

    @Override
    public AroundSpeedCameraData copy() {
        AroundSpeedCameraData copy = new AroundSpeedCameraData();
        copy.speedCameras = speedCameras == null ? null : new ArrayList<>(speedCameras);
        return copy;
    }

    @Override
    public TransmitResult fillTransmitData(TransmitData out) {
        int count = 0;
        if (speedCameras != null) for (DataAroundSpeedCamera c : speedCameras) if (c != null) count++;
        out.putByte(count);
        if (speedCameras != null) {
            for (DataAroundSpeedCamera camera : speedCameras) {
                if (camera == null) continue;
                out.putDouble(camera.latitude).putDouble(camera.longitude).putByte(camera.type).putEnum(camera.group);
            }
        }
        return TransmitResult.Transmit_All_Data;
    }
}
