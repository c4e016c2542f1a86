/*
 * Singleton that keeps the latest spec, current-state and car-condition data and turns them into
 * the byte buffers for the spec and auth sends. Each setter stores the object returned by copy()
 * and logs it. The getters return null until the matching setter has run, and clear() or reset()
 * sets all three back to null.
 */
package jp.selvedex.huddevelopkit.auth;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.selvedex.huddevelopkit.controller.data.CarConditionData;
import jp.selvedex.huddevelopkit.controller.data.CurrentStateData;
import jp.selvedex.huddevelopkit.controller.data.SpecData;
import jp.selvedex.huddevelopkit.log.Logger;

public class NavAuthData
{
    private static NavAuthData instance = new NavAuthData();

    public static synchronized NavAuthData getInstance() {
        return instance;
    }

    private NavAuthData() {}

    public synchronized void clear() {
        this.spec = null;
        this.currentState = null;
        this.carCondition = null;
    }

    public synchronized void reset() {
        clear();
    }

    private SpecData spec;
    private CurrentStateData currentState;
    private CarConditionData carCondition;

    public synchronized void setSpec(SpecData spec) {
        // A null argument throws NullPointerException at copy(), before anything is stored or
        // logged.
        this.spec = spec.copy();
        Logger.getInstance().log(3, "Spec", "Auth", "Set NavSpec data");
    }

    public synchronized void setCurrentState(CurrentStateData currentState) {
        this.currentState = currentState.copy();
        Logger.getInstance().log(3, "Spec", "Auth", "Set NavCurrentState data");
    }

    public synchronized void setCarCondition(CarConditionData carCondition) {
        this.carCondition = carCondition.copy();
        Logger.getInstance().log(3, "Spec", "Auth", "Set NavCarCondition data");
    }

    // Spec送信1 のデータ
    public synchronized ByteBuffer getSpecFirst() {
        return (spec == null) ? null : spec.getFirstBuffer();
    }

    // Spec送信2 のデータ
    public synchronized ByteBuffer getSpecSecond() {
        return (spec == null) ? null : spec.getSecondBuffer();
    }

    // Auth送信 のデータ: タイムスタンプ + CurrentState + CarCondition
    public synchronized ByteBuffer buildAuthBuffer() {
        if (currentState == null || carCondition == null) {
            return null;    // データが上がってきていない
        }

        ByteBuffer carBuffer = carCondition.toBuffer();
        ByteBuffer stateBuffer = currentState.toBuffer();
        if (carBuffer == null || stateBuffer == null) {
            return null;
        }

        // The size is four bytes for the timestamp plus each part's limit; the timestamp is
        // written little-endian, followed by the state bytes and then the car bytes.
        ByteBuffer sendBuff = ByteBuffer.allocate(4 + stateBuffer.limit() + carBuffer.limit());
        sendBuff.order(ByteOrder.LITTLE_ENDIAN);
        // The remainder keeps the value between 0 and Integer.MAX_VALUE - 1, so the cast never
        // goes negative; for example, 2147483648 ms becomes 1.
        sendBuff.putInt((int)(System.currentTimeMillis() % Integer.MAX_VALUE));
        sendBuff.put(stateBuffer);
        sendBuff.put(carBuffer);
        ((Buffer) sendBuff).flip();

        return sendBuff;
    }

}
