package com.ixnevex.cloud.webtv.yunshang.entity.event;

/**
 * EventBus event among the activity screens: message names what to refresh ("updateAct",
 * "updateActDetail", "updatePlayerList"), playerId the player voted for.
 */
public class PlayerMessageEvent {
    private String message;
    private Integer playerId;

    public PlayerMessageEvent(String message, Integer playerId) {
        this.message = message;
        this.playerId = playerId;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPlayerId() {
        return playerId;
    }
}
