// Stand-in for io.rong.eventbus: a small working replacement written for this project from its call sites.
package io.rong.eventbus;

/**
 * Hands everything on to greenrobot's default bus, so subscribers with greenrobot's @Subscribe
 * get the events the app posts there.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
}
