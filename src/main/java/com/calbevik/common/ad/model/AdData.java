package com.calbevik.common.ad.model;

/**
 * One ad position of the server's list, looked up by name (e.g. "插屏"). Status 1 means on.
 */
public class AdData {
    private String name;
    private int status;
    private String placementId;
    private String sceneId;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSceneId() {
        return sceneId;
    }
}
