/*
 * Holds one tutor-student pairing, with the people's ids, name, code, position and avatar, and its
 * list of tasks. Each task carries its standard, flags, times and materials. No field in either
 * class has a setter, so other code can only read them.
 */
package com.vivo.it.college.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A tutor-student pairing of a teaching task with its tasks. isComplete: 0 in progress, 1 not
 * evaluated, 2 evaluated.
 */
public class TaskTeach implements Serializable {
    /**
     * Fixed so serialized pairings survive compatible class changes. TasksBean keeps its own id
     * because it is serialized as a separate class.
     */
    private static final long serialVersionUID = -6512987583326073299L;

    private int id;
    private int tutorStudentId;
    /**
     * A long, while studentUserId is an int, so comparing or storing the two user ids together
     * needs care with widening.
     */
    private long tutorUserId;
    private int studentUserId;
    private String userName;
    private String userCode;
    private String positionName;
    private String avatar;
    private int isComplete;
    private List<TasksBean> tasks;

    public int getId() {
        return id;
    }

    public int getTutorStudentId() {
        return tutorStudentId;
    }

    public long getTutorUserId() {
        return tutorUserId;
    }

    public int getStudentUserId() {
        return studentUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    /**
     * Static, so an instance holds no reference to an enclosing TaskTeach and can be serialized on
     * its own.
     */
    public static class TasksBean implements Serializable {
        private static final long serialVersionUID = 4719462187532970913L;

        private int id;
        private String name;
        private String standard;
        /**
         * isComplete and isConfirm are separate int flags. completeTime and recommendFinishTime
         * are long timestamps that read 0 when unset.
         */
        private int isComplete;
        private int isConfirm;
        private long completeTime;
        private long recommendFinishTime;
        private List<Material> materials;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStandard() {
            return standard;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public int getIsConfirm() {
            return isConfirm;
        }

        public long getCompleteTime() {
            return completeTime;
        }

        public long getRecommendFinishTime() {
            return recommendFinishTime;
        }

        public List<Material> getMaterials() {
            return materials;
        }
    }
}
