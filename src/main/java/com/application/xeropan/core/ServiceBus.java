/*
 * Keeps one process-wide static subscriber list, and triggerEvent calls each subscriber
 * synchronously in subscription order. The copy-on-write list lets subscribe run during delivery,
 * and the new subscriber receives only later events.
 */
package com.application.xeropan.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each triggered event to every subscriber, in the caller's thread.
 */
public class ServiceBus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static void subscribe(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public static void triggerEvent(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
