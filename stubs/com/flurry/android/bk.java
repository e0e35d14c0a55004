package com.flurry.android;

/**
 * Stand-in for a class of the Flurry analytics SDK that the orphan g.java extends: a task with
 * one step, a().
 */
abstract class bk {

    bk() {
    }

    public abstract void a();
}
