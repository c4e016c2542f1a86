/*
 * Cubic ease-out curve: returns start at time zero and start+end at duration.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

public class Cubic
{

    public static float easeOut(float time, float start, float end, float duration)
    {
        return end * ((time = time/duration - 1) * time * time + 1) + start;
    }
}
