/*
 * The app's event bus: IBus on EventBus' default bus, the one subscribers register with.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

public class BusFactory {
    /**
     * One IBus for the whole app, created when the class loads; every method forwards to
     * EventBus.getDefault(), so subscribers registered here receive whatever any code posts to the
     * default bus.
     */
    private static final IBus bus = new IBus() {
        @Override
        public void register(Object subscriber) {
            // EventBus throws when a subscriber registers twice, so this check makes repeated
            // register calls, say from each onStart, harmless.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        }

        @Override
        public void unregister(Object subscriber) {
            EventBus.getDefault().unregister(subscriber);
        }

        @Override
        public void post(IEvent event) {
            EventBus.getDefault().post(event);
        }

        @Override
        public void postSticky(IEvent event) {
            // Sticky posting keeps the latest event of its class on the bus, so a subscriber that
            // registers later still gets it if it subscribes as sticky.
            EventBus.getDefault().postSticky(event);
        }
    };

    public static IBus getBus() {
        return bus;
    }
}
