/*
 * Defines the event payload classes posted through the IBus event bus. Each nested class
 * implements IBus.IEvent, keeps its data in constructor-set fields read through getters, and
 * returns a fixed number from getTag. Tags are not unique per class: the circle, back-to-top,
 * follow, praise and comment events all use 0, and RadioEvent and CollectMessage both use 2. The
 * tag alone therefore does not identify the event class.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.eventbus;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

/**
 * @description: 基于EventBus 的 消息/事件定义
 * @tittle: Event
 */

public class Event {

    /**
     * Carries one CircleHomeBean as given; tag 0.
     */
    public static class circleLocalAdd implements IBus.IEvent {

        private CircleHomeBean bean;

        public circleLocalAdd(CircleHomeBean bean) {
            this.bean = bean;
        }

        public CircleHomeBean getBean() {
            return bean;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries only a topic id; tag 0.
     */
    public static class circleRefresh implements IBus.IEvent {

        public int getTopicId() {
            return topicId;
        }

        private int topicId;

        public circleRefresh(int topicId) {
            this.topicId = topicId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries an int type with no range check here; tag 0.
     */
    public static class backToTopEvent implements IBus.IEvent {
        private int type;

        public int getType() {
            return type;
        }

        public backToTopEvent(int type) {
            this.type = type;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries no data, so only its class conveys the signal; tag 0.
     */
    public static class followNumRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Unlike every other event here, its fields are public and can be changed after construction;
     * tag 0.
     */
    public static class praiseRefreshEvent implements IBus.IEvent {

        public int type;
        public int topicId;

        public int getType() {
            return type;
        }

        public int getTopicId() {
            return topicId;
        }

        /**
         * The constructor takes topicId first and type second, the reverse of the field order.
         */
        public praiseRefreshEvent(int topicId, int type) {

            this.topicId = topicId;
            this.type = type;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries a CircleHomeBean plus two positions, postion and uPos, stored as given with no range
     * check; tag 0.
     */
    public static class CommentEvent implements IBus.IEvent {

        private CircleHomeBean bean;
        private int postion;
        private int uPos;

        public CommentEvent(CircleHomeBean bean, int postion, int uPos) {
            this.bean = bean;
            this.postion = postion;
            this.uPos = uPos;
        }

        public CircleHomeBean getBean() {
            return bean;
        }

        public int getPostion() {
            return postion;
        }

        public int getuPos() {
            return uPos;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries a week number and a menu number; its tag 2 is also used by CollectMessage.
     */
    public static class RadioEvent implements IBus.IEvent {

        private int weekNum;
        private int menuNum;

        public RadioEvent(int weekNum, int menuNum) {
            this.weekNum = weekNum;
            this.menuNum = menuNum;
        }

        public int getWeekNum() {
            return weekNum;
        }

        public int getMenuNum() {
            return menuNum;
        }

        @Override
        public int getTag() {
            return 2;
        }
    }

    /**
     * Carries no data; tag 4.
     */
    public static class refreshVote implements IBus.IEvent {
        @Override
        public int getTag() {
            return 4;
        }
    }

    /**
     * Carries a ScoopListBean as given; tag 11.
     */
    public static class refreshMessage implements IBus.IEvent {

        private ScoopListBean bean;

        public refreshMessage(ScoopListBean bean) {
            this.bean = bean;
        }

        public ScoopListBean getBean() {
            return bean;
        }

        @Override
        public int getTag() {
            return 11;
        }
    }

    /**
     * 登录成功与否的消息定义
     */
    public static class LoginMessage implements IBus.IEvent {
        private boolean isLogin;

        public LoginMessage(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean isLogin() {
            return isLogin;
        }

        @Override
        public int getTag() {
            // Tag 1 is used only by this class in this file.
            return 1;
        }
    }

    /**
     * Carries a boolean collect flag; tag 2, the same as RadioEvent.
     */
    public static class CollectMessage implements IBus.IEvent {
        private boolean isCollect;

        public CollectMessage(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isCollect() {
            return isCollect;
        }

        @Override
        public int getTag() {
            return 2;
        }
    }

    /**
     * Wraps an AVIMTypedMessage as given; tag 10.
     */
    public static class TeleTextEventMessage implements IBus.IEvent {
        private AVIMTypedMessage msg;

        public TeleTextEventMessage(AVIMTypedMessage m) {
            this.msg = m;
        }

        public AVIMTypedMessage getMsg() {
            return msg;
        }

        @Override
        public int getTag() {
            return 10;
        }
    }
}
