package com.vivo.it.college.bean;

/**
 * Reply of app/training/node/actionFeedback (the action plan feedback of a node). No screen reads
 * its content yet.
 */
public class FeedBackDetails {
}
