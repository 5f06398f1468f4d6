/*
 * Carries one EventConstants flag plus an optional payload. Both are fixed at construction because
 * the class has no setters.
 */
package com.lansadex.agent.eventbus;

import com.lansadex.agent.constant.EventConstants;

/**
 * EventBus 消息：类型与附带的数据
 */
public class MessageEvent {
    private EventConstants flag;
    private Object object;

    /**
     * Leaves object null, so a receiver of an event built this way gets null from getObject.
     */
    public MessageEvent(EventConstants flag) {
        this.flag = flag;
    }

    public MessageEvent(EventConstants flag, Object object) {
        this.flag = flag;
        this.object = object;
    }

    public EventConstants getFlag() {
        return flag;
    }

    public Object getObject() {
        return object;
    }
}
