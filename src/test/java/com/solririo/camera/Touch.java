/*
 * Builds multi-finger MotionEvents and sends them through dispatchTouchEvent, so the view handles
 * them as it would real input. Each gesture helper reuses one down time for all its events and
 * gives pointers ids 0 to n-1. tap and twoFingers idle the main looper at the end. drag only idles
 * nothing and can leave the finger down, so a later drag can continue it.
 */
package com.solririo.camera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Real touch events dispatched to a view: taps, one-finger drags and two-finger gestures. */
public class Touch {

    /** A finger event with one point per finger. */
    public static MotionEvent event(long down, int action, float[]... points) {
        int n = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is now. The arguments after the coordinates are meta state 0, button
        // state 0, precision 1 on both axes, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    public static void send(View v, long down, int action, float[]... points) {
        MotionEvent e = event(down, action, points);
        v.dispatchTouchEvent(e);
        // The event is recycled once dispatched, so views must not keep it.
        e.recycle();
    }

    public static void tap(View v, float x, float y) {
        long down = SystemClock.uptimeMillis();
        send(v, down, MotionEvent.ACTION_DOWN, new float[] { x, y });
        send(v, down, MotionEvent.ACTION_UP, new float[] { x, y });
        // Half a second of idling lets delayed handlers, such as a popup being shown, run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** One finger from (x, y) by (dx, dy); release only when up is true. */
    public static void drag(View v, float x, float y, float dx, float dy, boolean up) {
        long down = SystemClock.uptimeMillis();
        send(v, down, MotionEvent.ACTION_DOWN, new float[] { x, y });
        // Four moves in quarter steps: dx 40 gives 10, 20, 30 and 40.
        for (int i = 1; i <= 4; i++) {
            send(v, down, MotionEvent.ACTION_MOVE, new float[] { x + dx * i / 4, y + dy * i / 4 });
        }
        if (up) {
            send(v, down, MotionEvent.ACTION_UP, new float[] { x + dx, y + dy });
        }
    }

    /**
     * Two fingers around (cx, cy) at distance r, ending at distance r * spread and turned by
     * turnDegrees; then both are lifted.
     */
    public static void twoFingers(View v, float cx, float cy, float r, float spread, float turnDegrees) {
        long down = SystemClock.uptimeMillis();
        // The fingers start level, r apart, on either side of the centre.
        float[] a = { cx - r / 2, cy };
        float[] b = { cx + r / 2, cy };
        send(v, down, MotionEvent.ACTION_DOWN, a);
        // The pointer index 1 in the action marks the second finger going down.
        send(v, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b);
        // A move at the starting positions lets the view record the initial span before it
        // changes.
        send(v, down, MotionEvent.ACTION_MOVE, a, b);
        float[] a2 = a, b2 = b;
        for (int i = 1; i <= 4; i++) {
            double t = Math.toRadians(turnDegrees * i / 4);
            // The half-span grows linearly. With r 60 and spread 2 it goes 37.5, 45, 52.5 and 60,
            // for a final distance of 120, while the angle turns from 0 to turnDegrees.
            float half = r * (1 + (spread - 1) * i / 4) / 2;
            a2 = new float[] { cx - half * (float) Math.cos(t), cy - half * (float) Math.sin(t) };
            b2 = new float[] { cx + half * (float) Math.cos(t), cy + half * (float) Math.sin(t) };
            send(v, down, MotionEvent.ACTION_MOVE, a2, b2);
        }
        // The second finger lifts at its final place, then the first.
        send(v, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a2, b2);
        send(v, down, MotionEvent.ACTION_UP, a2);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
