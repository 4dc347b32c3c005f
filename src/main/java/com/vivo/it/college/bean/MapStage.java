/*
 * Describes a learning-map stage as a three-level tree: the stage holds chapters, and each chapter
 * holds courses. The nested classes are static, so a chapter or a course can exist without an
 * enclosing instance. Every field is read-only through getters and falls back to 0 or null when it
 * was not filled. A list that was never filled is null rather than empty, so callers must check
 * before iterating.
 */
package com.vivo.it.college.bean;

import java.util.List;

/**
 * A stage of a learning map: its chapters of courses and an optional stage exam.
 */
public class MapStage {
    private long mapId;
    private String name;
    private List<ChapterListBean> chapterList;
    private int isComplete;
    private int isRelativeExam;
    /**
     * Unlike the primitive ids, this is a boxed Long and can be null, for example when the stage
     * has no exam; unboxing it with long id = getPaperId() throws NullPointerException in that
     * case.
     */
    private Long paperId;
    /**
     * 0 when the stage exam has not been taken.
     */
    private int examStatus;
    private int showAnswer;

    public long getMapId() {
        return mapId;
    }

    public String getName() {
        return name;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public int getIsRelativeExam() {
        return isRelativeExam;
    }

    public Long getPaperId() {
        return paperId;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public int getShowAnswer() {
        return showAnswer;
    }

    public static class ChapterListBean {
        /**
         * Chapter ids are int, while map and course ids are long.
         */
        private int id;
        private String name;
        private List<CourseListBean> courseList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        /**
         * Static, so it can be built on its own, without a ChapterListBean around it.
         */
        public static class CourseListBean {
            private long courseId;
            private int courseType;
            private String title;
            private String coverUrl;
            /**
             * In seconds.
             */
            private long duration;
            /**
             * Fraction learned, 0 to 1.
             */
            private double learningProgress;

            public long getCourseId() {
                return courseId;
            }

            public int getCourseType() {
                return courseType;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public long getDuration() {
                return duration;
            }

            /**
             * The learned share of duration; for example, 0.5 of a 600-second course corresponds
             * to 300 seconds watched.
             */
            public double getLearningProgress() {
                return learningProgress;
            }
        }
    }
}
