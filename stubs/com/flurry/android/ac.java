package com.flurry.android;

/**
 * Stand-in for the Flurry analytics agent that g.java drives: g runs flush() only while a
 * session is pending. These are the two synthetic accessors g calls.
 */
final class ac {

    private boolean pending;
    private int flushes;

    static boolean access$2400(ac agent) {
        return agent.pending;
    }

    static void access$3000(ac agent) {
        agent.flushes++;
        agent.pending = false;
    }
}
