package com.solririo.camera.frame;

import android.view.MotionEvent;

/**
 * Turns touch events into drag, pinch and (where the canvas allows it) two-finger turn of the
 * object under the first finger. The canvas reports an object's position, scale and angle, and
 * receives the new ones while the fingers move; the grabbed object is handed to selectObject when
 * it is grabbed, when the number of fingers changes and on release.
 */
public class MultiTouchController<T> {

	/** What the controller moves: implemented by the view that holds the objects. */
	public interface MultiTouchObjectCanvas<T> {

		/** The object under the touch point, or null. */
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		/** Fills objPosAndScaleOut with the object's current position, scale and angle. */
		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/** Called with the grabbed object (or null) on grab, finger change and release. */
		void selectObject(T obj, PointInfo touchPoint);

		/** Applies a new position; false if the canvas rejects it. */
		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);
	}

	private final MultiTouchObjectCanvas<T> canvas;
	private final PointInfo current = new PointInfo();
	private final PositionAndScale start = new PositionAndScale();
	private final PositionAndScale moved = new PositionAndScale();
	private T selected;
	private boolean dragEnabled = true;
	private int startPoints;
	private float startX, startY, startSpan, startTurn;

	public MultiTouchController(MultiTouchObjectCanvas<T> canvas) {
		this.canvas = canvas;
	}

	public void disableDrag() {
		dragEnabled = false;
	}

	public void enableDrag() {
		dragEnabled = true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		current.read(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			selected = canvas.getDraggableObjectAtPoint(current);
			canvas.selectObject(selected, current);
			anchor();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (selected != null) {
				canvas.selectObject(selected, current);
			}
			selected = null;
		} else if (selected != null) {
			if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
				canvas.selectObject(selected, current);
				// the finger that leaves is still in this event: anchor on the next move
				startPoints = -1;
			} else if (action == MotionEvent.ACTION_MOVE && dragEnabled) {
				if (current.getNumTouchPoints() != startPoints) {
					anchor();
				} else {
					move();
				}
			}
		}
		return selected != null;
	}

	private void anchor() {
		if (selected == null) {
			return;
		}
		canvas.getPositionAndScale(selected, start);
		startPoints = current.getNumTouchPoints();
		startX = current.getX();
		startY = current.getY();
		startSpan = Math.max(1f, current.span);
		startTurn = current.turn;
	}

	private void move() {
		float scale = start.scale;
		float scaleX = start.scaleX;
		float scaleY = start.scaleY;
		float angle = start.angle;
		if (current.isMultiTouch()) {
			float factor = Math.max(1f, current.span) / startSpan;
			if (start.updateScale) {
				scale *= factor;
			}
			if (start.updateScaleXY) {
				scaleX *= factor;
				scaleY *= factor;
			}
			if (start.updateAngle) {
				angle += current.turn - startTurn;
			}
		}
		moved.set(start.xOff + current.getX() - startX, start.yOff + current.getY() - startY, start.updateScale,
				scale, start.updateScaleXY, scaleX, scaleY, start.updateAngle, angle);
		canvas.setPositionAndScale(selected, moved, current);
	}

	/** One touch event: the first finger, or the middle of the first two. */
	public static class PointInfo {
		private float x, y;
		private float span, turn;
		private int numPoints;
		private int[] pointerIds = new int[0];
		private int action;
		private boolean down;

		void read(MotionEvent event) {
			action = event.getActionMasked();
			numPoints = event.getPointerCount();
			pointerIds = new int[numPoints];
			for (int i = 0; i < numPoints; i++) {
				pointerIds[i] = event.getPointerId(i);
			}
			down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			if (numPoints > 1) {
				float dx = event.getX(1) - event.getX(0);
				float dy = event.getY(1) - event.getY(0);
				x = (event.getX(0) + event.getX(1)) / 2;
				y = (event.getY(0) + event.getY(1)) / 2;
				span = (float) Math.hypot(dx, dy);
				turn = (float) Math.atan2(dy, dx);
			} else {
				x = event.getX();
				y = event.getY();
				span = 0;
				turn = 0;
			}
		}

		public void set(PointInfo other) {
			x = other.x;
			y = other.y;
			span = other.span;
			turn = other.turn;
			numPoints = other.numPoints;
			pointerIds = other.pointerIds.clone();
			action = other.action;
			down = other.down;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public boolean isMultiTouch() {
			return numPoints > 1;
		}

		public boolean isDown() {
			return down;
		}

		public int getAction() {
			return action;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		public int[] getPointerIds() {
			return pointerIds;
		}
	}

	/** Position (centre), scale and angle (radians) of an object; update flags say what may change. */
	public static class PositionAndScale {
		private float xOff, yOff, scale = 1, scaleX = 1, scaleY = 1, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
				float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
		}

		public float getAngle() {
			return angle;
		}

		@Override
		public String toString() {
			return "PositionAndScale(x:" + xOff + ",y:" + yOff + ",scale:" + scale + ",angle:" + angle + ")";
		}
	}
}
