/*
 * Drives MultiTouchController with MotionEvents built by ev and reads the effect from Board, the
 * canvas the controller calls back. The tests cover a one-finger drag, a two-finger pinch that
 * scales, rotation only when Board allows it, and no movement while drag is disabled or when a
 * touch misses. Board reports its state through getPositionAndScale and takes every value given to
 * setPositionAndScale. It records the action of each selection of a non-null object, so its fields
 * show exactly what the controller computed.
 */
package com.solririo.camera.frame;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.solririo.camera.AppTestRunner;
import com.solririo.camera.Touch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MultiTouchControllerTest {

    /** One object at (x, y) with a scale and an angle; turning only when allowed. */
    static class Board implements MultiTouchController.MultiTouchObjectCanvas<Object> {
        final Object obj = new Object();
        float x = 100, y = 100, scale = 1, angle;
        boolean turns;
        final List<Integer> selected = new ArrayList<>();

        public Object getDraggableObjectAtPoint(MultiTouchController.PointInfo p) {
            // The hit box reaches less than 50 pixels from (x, y) on each axis. From (100, 100), a
            // touch at (110, 90) hits and one at (300, 300) misses.
            return Math.abs(p.getX() - x) < 50 && Math.abs(p.getY() - y) < 50 ? obj : null;
        }

        public void getPositionAndScale(Object o, MultiTouchController.PositionAndScale out) {
            // The turns flag is the one the rotation test toggles. While it is false, the pinch
            // test expects the angle to stay 0.
            out.set(x, y, true, scale, false, scale, scale, turns, angle);
        }

        public void selectObject(Object o, MultiTouchController.PointInfo p) {
            if (o != null) {
                selected.add(p.getAction());
            }
        }

        public boolean setPositionAndScale(Object o, MultiTouchController.PositionAndScale p,
                MultiTouchController.PointInfo t) {
            x = p.getXOff();
            y = p.getYOff();
            scale = p.getScale();
            angle = p.getAngle();
            return true;
        }
    }

    private static MotionEvent ev(int action, float... xy) {
        // Pairs the flat coordinates. For example, ev(a, 80, 100, 120, 100) gives the two pointers
        // (80, 100) and (120, 100); an odd last value is dropped by the integer division.
        float[][] points = new float[xy.length / 2][];
        for (int i = 0; i < points.length; i++) {
            points[i] = new float[] { xy[2 * i], xy[2 * i + 1] };
        }
        return Touch.event(0, action, points);
    }

    /**
     * Puts pointer index 1 into the action's pointer-index bits, so the event is about the second
     * finger rather than the first.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void oneFingerDragsAndReleaseHandsTheObjectBack() {
        Board b = new Board();
        MultiTouchController<Object> c = new MultiTouchController<>(b);
        // The down at (110, 90) hits the object, and the move by (+20, -30) carries it from (100,
        // 100) to (120, 70). Selection is recorded on down and on release.
        c.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 110, 90));
        c.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 130, 60));
        c.onTouchEvent(ev(MotionEvent.ACTION_UP, 130, 60));
        assertEquals(120, b.x, 0.01);
        assertEquals(70, b.y, 0.01);
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), b.selected);
    }

    @Test
    public void pinchScalesByTheFingersSpreadAndTurnsOnlyWhereAllowed() {
        Board b = new Board();
        MultiTouchController<Object> c = new MultiTouchController<>(b);
        c.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 80, 100));
        // The second finger lands 40 pixels right of the first, and the unchanged move sets the
        // baseline. The fingers then spread to 80 pixels vertically (60 to 140), twice the start,
        // so scale becomes 2.
        c.onTouchEvent(ev(SECOND_DOWN, 80, 100, 120, 100));
        c.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 80, 100, 120, 100));
        c.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 60, 100, 140));
        assertEquals(2, b.scale, 0.01);
        assertEquals(0, b.angle, 0.0001);
        c.onTouchEvent(ev(SECOND_UP, 100, 60, 100, 140));
        c.onTouchEvent(ev(MotionEvent.ACTION_UP, 100, 60));

        // With turns on and scale reset, the fingers keep their 40-pixel spread but swing from
        // horizontal to vertical about (100, 100). That is a quarter turn, so the angle is pi/2
        // while scale and x stay put.
        b.turns = true;
        b.scale = 1;
        c.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 80, 100));
        c.onTouchEvent(ev(SECOND_DOWN, 80, 100, 120, 100));
        c.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 80, 100, 120, 100));
        c.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 80, 100, 120));
        assertEquals(Math.PI / 2, b.angle, 0.001);
        assertEquals(1, b.scale, 0.01);
        assertEquals(100, b.x, 0.01);
    }

    @Test
    public void nothingMovesWhileDragIsDisabledOrNothingIsHit() {
        Board b = new Board();
        MultiTouchController<Object> c = new MultiTouchController<>(b);
        // With drag disabled, a hit and a 40-pixel move leave x at 100. The later touch at (300,
        // 300) misses, and Board ignores a null selection, so both recorded selections come from
        // the disabled gesture.
        c.disableDrag();
        c.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, 100));
        c.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 140, 100));
        assertEquals(100, b.x, 0.01);
        c.onTouchEvent(ev(MotionEvent.ACTION_UP, 140, 100));
        c.enableDrag();
        c.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 300, 300));
        c.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 340, 300));
        c.onTouchEvent(ev(MotionEvent.ACTION_UP, 340, 300));
        assertEquals(100, b.x, 0.01);
        assertEquals(2, b.selected.size());
    }
}
