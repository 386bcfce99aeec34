package com.ixnevex.cloud.webtv.yunshang.utils.eventbus;

/**
 * @description: EventBus的接口定义
 * @tittle: IBus
 */
public interface IBus {

    /**
     * 注册订阅者
     */
    void register(Object subscriber);

    /**
     * 去除订阅者
     */
    void unregister(Object subscriber);

    /**
     * 发送消息
     */
    void post(IEvent event);

    /**
     * 发送粘性消息
     */
    void postSticky(IEvent event);

    /**
     * 消息需要实现的接口,带有一个标记
     */
    interface IEvent {
        /**
         * Tags can repeat across event classes, for example 0 and 2, so they group events rather
         * than identify them.
         */
        int getTag();
    }
}
