package com.apps.todo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a task row. A mostly horizontal move of at least SwipeDistance pixels to the
 * left calls onSwipeLeft, whose result is returned as onTouch's. Every other touch is not
 * consumed, so a tap still reaches the row's click listener.
 */
public class TaskTouchListener implements View.OnTouchListener {

    private static final int SwipeDistance = 100;
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
            float deltaX = event.getX() - downX;
            float deltaY = event.getY() - downY;
            if (deltaX <= -SwipeDistance && Math.abs(deltaX) > Math.abs(deltaY)) {
                return onSwipeLeft();
            }
            break;
        default:
            break;
        }
        return false;
    }

    public boolean onSwipeLeft() {
        return false;
    }
}
