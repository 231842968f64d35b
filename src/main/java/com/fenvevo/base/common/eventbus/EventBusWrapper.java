package com.fenvevo.base.common.eventbus;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

/** Posts the module's events on the default EventBus, where their subscribers are registered. */
public class EventBusWrapper {
    @Inject
    public EventBusWrapper() {
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
