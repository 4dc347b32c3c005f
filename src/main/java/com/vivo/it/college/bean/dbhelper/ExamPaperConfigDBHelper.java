/*
 * Declares a database helper class that has no fields or methods.
 */
package com.vivo.it.college.bean.dbhelper;

public class ExamPaperConfigDBHelper {
}
