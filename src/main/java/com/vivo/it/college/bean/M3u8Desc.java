package com.vivo.it.college.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the local video server knows about one encrypted video: its definitions (streams), the
 * segment URLs of each definition, and the definition being played.
 */
public class M3u8Desc {
    private String videoId;
    private List<StreamInfo> infos;
    /**
     * Definition name to its segment URLs, in playlist order.
     */
    private Map<String, List<String>> map = new HashMap<>();
    private String currentDefinition;
    /**
     * The definition played before the last switch, restored when the switch fails.
     */
    private String preDefinition;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<StreamInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<StreamInfo> infos) {
        this.infos = infos;
    }

    public Map<String, List<String>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<String>> map) {
        this.map = map;
    }

    public String getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(String currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    public String getPreDefinition() {
        return preDefinition;
    }

    public void setPreDefinition(String preDefinition) {
        this.preDefinition = preDefinition;
    }
}
