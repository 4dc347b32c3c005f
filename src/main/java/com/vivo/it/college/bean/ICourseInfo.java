package com.vivo.it.college.bean;

/**
 * The three HTML text sections that CourseInfoAdapter shows, in order.
 */
public interface ICourseInfo {
    String part1();

    String part2();

    String part3();
}
