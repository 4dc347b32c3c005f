package com.vivo.it.college.utils;

/**
 * Links to the H5 page where a learner writes up what a training node or a public course taught.
 */
public class ActionResultUrls {

    /**
     * The node id is used when given, else the course id, e.g. node 12 gives
     * "https://learning.example/#/main/actionResult?trainingNodeId=12".
     */
    public static String buildActionResultUrl(Long trainingNodeId, Long courseId) {
        StringBuilder url = new StringBuilder(HostConfig.getHostRootUrl()).append("#/main/actionResult?");
        if (trainingNodeId != null) {
            url.append("trainingNodeId=").append(trainingNodeId);
        } else {
            url.append("courseId=").append(courseId);
        }
        return url.toString();
    }
}
