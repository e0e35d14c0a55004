/*
 * Subclass of bk whose a() calls one agent accessor only when another returns true.
 */
package com.flurry.android;

final class g extends bk {

    private ac agent;

    g(ac agent) {
        super();
        this.agent = agent;
    }

    @Override
    public void a() {
        if (ac.access$2400(this.agent)) {
            ac.access$3000(this.agent);
        }
    }
}
