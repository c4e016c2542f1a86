// Stand-in for the HUD development kit: the queue of controller data waiting to go to the HUD.
// One entry per key: a newer entry replaces the one still waiting under its key. A single worker
// thread sends the entries in order, by the link's protocol version (4: framed payload, 3: the
// model itself); entries whose payload is incomplete are dropped.
package jp.selvedex.huddevelopkit.controller;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selvedex.huddevelopkit.controller.model.SendData;
import jp.selvedex.huddevelopkit.controller.model.TransmitData;
import jp.selvedex.huddevelopkit.device.DeviceSender;
import jp.selvedex.huddevelopkit.log.Logger;
import jp.selvedex.huddevelopkit.manager.HudManager;
import jp.selvedex.huddevelopkit.protocol.transmit.TransmitResult;

public class SendQueue {
    private static final SendQueue instance = new SendQueue();

    private final Map<Integer, SendData> pending = new LinkedHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "HudSendQueue");
        t.setDaemon(true);
        return t;
    });

    public static synchronized SendQueue getInstance() {
        return instance;
    }

    private SendQueue() {}

    public void add(int key, SendData data) {
        synchronized (pending) {
            pending.remove(key);
            pending.put(key, data);
        }
        worker.execute(this::drain);
    }

    public void remove(int key) {
        synchronized (pending) {
            pending.remove(key);
        }
    }

    private void drain() {
        while (true) {
            int key;
            SendData data;
            synchronized (pending) {
                if (pending.isEmpty()) return;
                Map.Entry<Integer, SendData> first = pending.entrySet().iterator().next();
                key = first.getKey();
                data = first.getValue();
                pending.remove(key);
            }
            send(key, data);
        }
    }

    private void send(int key, SendData data) {
        int version = HudManager.getInstance().getProtocolVersion();
        if (version == 4) {
            TransmitData transmitData = new TransmitData();
            if (data.fillTransmitData(transmitData) == TransmitResult.Transmit_All_Data) {
                DataTransmitter.getInstance().transmit(key, transmitData, true);
            } else {
                Logger.getInstance().log(5, "SendQueue", "None", "incomplete data dropped, key=" + key);
            }
        } else if (version == 3) {
            DeviceSender.getInstance().send(data);
        }
    }
}
