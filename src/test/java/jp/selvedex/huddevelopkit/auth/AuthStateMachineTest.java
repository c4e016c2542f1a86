/*
 * Runs the HUD kit's authentication state machine by handing it HUD messages as the link would
 * deliver them. A dynamic proxy for AuthListener records which callbacks fire, in order. Setup
 * resets the singleton machine, clears DeviceSender's recorded output and fills NavAuthData with
 * the navigation app's spec, current state and car condition. The first test walks the stages to a
 * completed link, then starts the POI and car condition controllers and decodes the frames they
 * send. The second test shows an out-of-order answer ending the attempt unlinked.
 */
package jp.selvedex.huddevelopkit.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selvedex.huddevelopkit.DataAroundPOI;
import jp.selvedex.huddevelopkit.HUDConstants.GpsState;
import jp.selvedex.huddevelopkit.HUDConstants.MapColor;
import jp.selvedex.huddevelopkit.HUDConstants.SignalState;
import jp.selvedex.huddevelopkit.HUDConstants.TimeFormat;
import jp.selvedex.huddevelopkit.HUDConstants.UnitTypeSystem;
import jp.selvedex.huddevelopkit.controller.AroundPoiController;
import jp.selvedex.huddevelopkit.controller.CarConditionController;
import jp.selvedex.huddevelopkit.controller.data.CarConditionData;
import jp.selvedex.huddevelopkit.controller.data.CurrentStateData;
import jp.selvedex.huddevelopkit.controller.data.SpecData;
import jp.selvedex.huddevelopkit.device.DeviceSender;
import jp.selvedex.huddevelopkit.manager.HudManager;

/** The HUD kit over its device stand-in: the HUD's answers are fed in as the link would deliver them. */
@RunWith(RobolectricTestRunner.class)
public class AuthStateMachineTest {
    /**
     * This list holds the listener method names in call order, so assertEquals also checks the
     * order of the callbacks.
     */
    private final List<String> heard = new ArrayList<>();
    private final AuthStateMachine auth = AuthStateMachine.getInstance();

    @Before
    public void unlinkedKitWithTheNavigationAppsData() {
        // The machine and the sender are singletons that keep state between tests, so both are
        // reset at the start of each test.
        auth.reset();
        DeviceSender.getInstance().clear();
        SpecData spec = new SpecData();
        spec.vendor = "Vellaria";
        spec.product = "Driver Mobile";
        spec.softVersion = "4.2";
        spec.protocolMajor = 4;
        NavAuthData.getInstance().setSpec(spec);
        CurrentStateData state = new CurrentStateData();
        state.values.mapColor = MapColor.DAY;
        state.values.timeFormat = TimeFormat.H24;
        state.values.measurement = UnitTypeSystem.IMPERIAL;
        NavAuthData.getInstance().setCurrentState(state);
        CarConditionData car = new CarConditionData();
        car.values.gpsState = GpsState.FIX_3D;
        car.values.signalState = SignalState.STRONG;
        NavAuthData.getInstance().setCarCondition(car);
        // Every AuthListener method the machine calls adds its own name to heard, whatever its
        // arguments.
        auth.setListener((AuthListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AuthListener.class}, (InvocationHandler) (proxy, method, args) -> heard.add(method.getName())));
    }

    @Test
    public void theStagesLinkTheHudAndTheControllersSendItTheirDataUntilStopped() throws Exception {
        auth.startStage1();
        // message encodes 1 and 7 as one byte each, the two shorts as two bytes each and "HUD 2.1"
        // as seven UTF-8 bytes: 13 bytes in all.
        auth.onStage1Data(message(1, 7, (short) 4, (short) 0, "HUD 2.1"), (byte) 0);
        assertEquals(AuthStateMachine.STATE_STAGE2, auth.getState());
        // 1500 exceeds 0xFF, so it is written as a four-byte int; with the four single bytes, that
        // makes the 8 passed as the length.
        auth.onStage2Data(message(0x02, 4, 1, 3, 1500), (char) 8);
        assertEquals(AuthStateMachine.STATE_STAGE3, auth.getState());
        // The 0x03 answer is given through the stage-2 entry point, and it is accepted here
        // because the machine is already in stage 3.
        auth.onStage2Data(message(0x03), (char) 1);
        auth.onStage4Data(message(0x04), (char) 1);

        assertEquals(Arrays.asList("onAuthAckReceived", "onHudAuthReceived", "onRespAckReceived", "onAuthCompleted"), heard);
        assertEquals(AuthStateMachine.STATE_IDLE, auth.getState());
        assertEquals(4, HudManager.getInstance().getProtocolVersion());
        // The navigation app's spec (two parts), its auth data and its ready message went out.
        assertEquals(Arrays.asList(0x11, 0x12, 0x21, 0x41), firstBytes());

        // Clearing here means only the controllers' frames are counted below.
        DeviceSender.getInstance().clear();
        AroundPoiController poi = AroundPoiController.getInstance();
        poi.start();
        poi.setPois(new ArrayList<>(Arrays.asList(new DataAroundPOI(42.5, -90.66, 0x21), new DataAroundPOI(41.8, -87.7, 0x22))));
        poi.send();
        CarConditionController car = CarConditionController.getInstance();
        car.start();
        car.setPosition(42.5, -90.66);
        car.setGpsState(GpsState.FIX_3D);
        car.setSignalState(SignalState.STRONG);
        car.send();
        // Frames are polled for up to 100 times 20 ms, about 2 s, because they are sent without
        // blocking this thread.
        for (int i = 0; i < 100 && DeviceSender.getInstance().getSent().size() < 2; i++) Thread.sleep(20);

        // Protocol 4 frames: kind, sequence, payload length, payload (the POI count first).
        List<ByteBuffer> frames = frames();
        assertEquals(2, frames.size());
        // The two frames can arrive in either order, so the car frame is picked out by its first
        // short.
        ByteBuffer carFrame = frames.get(0).getShort(0) == 512 ? frames.get(0) : frames.get(1);
        ByteBuffer poiFrame = carFrame == frames.get(0) ? frames.get(1) : frames.get(0);
        assertEquals(1027, poiFrame.getShort(0));
        // The payload starts at offset 6, after three two-byte fields, and its first byte is the
        // POI count, 2.
        assertEquals(2, poiFrame.get(6));
        // The car frame's payload begins with the latitude as a little-endian double: 42.5.
        assertEquals(42.5, carFrame.getDouble(6), 1e-9);
        // The sequence short at offset 2 differs between the two frames.
        assertTrue(poiFrame.getShort(2) != carFrame.getShort(2));

        poi.stop();
        car.stop();
        poi.setPois(new ArrayList<>(Arrays.asList(new DataAroundPOI(1, 1, 1))));
        poi.send();
        car.send();
        Thread.sleep(100);
        // After stop, neither controller sends anything; the count stays at the two frames from
        // before, even after a 100 ms wait.
        assertEquals(2, DeviceSender.getInstance().getSent().size());
    }

    @Test
    public void anUnexpectedHudAnswerInStageTwoEndsTheAuthenticationUnlinked() {
        auth.startStage1();
        auth.onStage1Data(message(1, 7, (short) 4, (short) 0, "HUD 2.1"), (byte) 0);
        // The ack before the HUD's own auth data.
        auth.onStage2Data(message(0x03), (char) 1);

        // The machine reports invalid HUD auth data after the ack and goes back to idle, with
        // sending disabled.
        assertEquals(Arrays.asList("onAuthAckReceived", "onHudAuthInvalid"), heard);
        assertEquals(AuthStateMachine.STATE_IDLE, auth.getState());
        assertFalse(HudManager.getInstance().isSendEnabled());
        // Stage 4 data is no longer heard.
        auth.onStage4Data(message(0x04), (char) 1);
        assertFalse(HudManager.getInstance().isSendEnabled());
    }

    /** A message from the HUD: bytes, shorts, ints and UTF-8 text, little-endian. */
    private static ByteBuffer message(Object... parts) {
        // The 64-byte capacity bounds a message; longer input throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        for (Object part : parts) {
            // Shorts become two bytes and strings their UTF-8 bytes. Integers above 0xFF become
            // four-byte ints, and any other integer a single byte, so 0x02 is one byte but 1500 is
            // four.
            if (part instanceof Short) buffer.putShort((Short) part);
            else if (part instanceof String) buffer.put(((String) part).getBytes(StandardCharsets.UTF_8));
            else if ((Integer) part > 0xFF) buffer.putInt((Integer) part);
            else buffer.put(((Integer) part).byteValue());
        }
        // flip sets the limit to the bytes written and the position back to 0, so the machine
        // reads only the message.
        buffer.flip();
        return buffer;
    }

    private static List<Integer> firstBytes() {
        List<Integer> ids = new ArrayList<>();
        // Bytes are read as signed, so an id above 0x7F would show up as a negative number.
        for (ByteBuffer sent : frames()) ids.add((int) sent.get(0));
        return ids;
    }

    private static List<ByteBuffer> frames() {
        List<ByteBuffer> frames = new ArrayList<>();
        // Setting little-endian order on each sent buffer makes the absolute getShort and
        // getDouble reads match the HUD's byte order.
        for (Object sent : DeviceSender.getInstance().getSent()) frames.add(((ByteBuffer) sent).order(ByteOrder.LITTLE_ENDIAN));
        return frames;
    }
}
