package com.renrador.zixueba.event;

/**
 * Carries the id of the upload screen's button that was tapped.
 */
public class LianziFollowAIEvent {
    private final int viewId;

    public LianziFollowAIEvent(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
