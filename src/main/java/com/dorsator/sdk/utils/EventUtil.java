/*
 * Thin wrappers around the default EventBus instance.
 */
package com.dorsator.sdk.utils;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {
    public static void register(Object subscriber) {
        // The check avoids EventBus throwing on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
