package com.vivo.it.college.utils;

/**
 * Bundle keys shared by screens.
 */
public interface ExtraKeys {

    /**
     * The category that KnowledgeListActivity shows.
     */
    String KEY_DATA = "KEY_DATA";
}
