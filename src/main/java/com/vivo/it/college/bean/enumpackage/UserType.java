/*
 * Maps the numeric user-type code held by a User to a display-name string resource, and decides
 * from that code which app sections the user may see. Each constant pairs a code with a resource
 * id. Lookups scan values() and compare codes, so the int codes matter and the declaration order
 * does not. The visibility checks compare user.getUserType() either with single constant codes or
 * with static code arrays built from the constants.
 */
package com.vivo.it.college.bean.enumpackage;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;

public enum UserType {

    CLERK(0,R.string.college_clerk), //前端营业员
    AGENT(1,R.string.college_agent),//前端代理商
    CUSTOMER_SERVICE(2,R.string.college_customer_service),//客服
    SUPPLIER(3,R.string.college_supplier),//供应商
    SYSTEM_SPECIALIST(4,R.string.college_system_specialist),   //体系专员
    /**
     * Its resource id is 0, so getUserTypeNameResId(5) matches this constant and returns 0 instead
     * of falling back to UNKNOW's resource.
     */
    IQOO(5,0),
    INDIA(101,R.string.college_india_customer_service),//印度客服
    RUSSIAN_TERMINAL(102,R.string.college_ru_teminal),//俄罗斯终端
    INDONESIA(103,R.string.college_user_type_indonesia),//印尼客服
    OVERSEAS_AFTER_SALE(104,R.string.college_user_type_overseas_after_sale),//海外售后客服
    INDONESIA_FACTORY(105,R.string.college_user_type_indonesia_factory),//印尼工程师
    INDIA_AGENT(106,R.string.college_user_type_india_agent),//印度代理商
    SOUTH_ASIA_AGENT(107,R.string.college_south_asia),//南亚代理商
    AFRICA_AGENT(108,R.string.college_afria),//非洲代理商
    LATIN_AGENT(120,R.string.college_latin),//拉美代理商
    EUROPEAN_UNION_AGENT(121,R.string.college_european_union),//欧盟代理商
    EAST_SOUTH_AGENT(201,R.string.college_user_type_east_south_agent),//东南亚代理商

    /**
     * The fallback for any code that no constant matches; its code 6 sits among the others, but
     * that placement has no effect on lookup.
     */
    UNKNOW(6,R.string.college_unknow);//未知

    /**
     * The code compared against User.getUserType(). If two constants shared a code, the first one
     * declared would win in getUserTypeNameResId.
     */
    int userType;
    int resId;

    UserType(int userType, int resId) {
        this.userType = userType;
        this.resId = resId;
    }

    /**
     * Linear scan in declaration order that returns the first matching resource id. For example,
     * 106 returns INDIA_AGENT's resource, while 7 matches nothing and returns UNKNOW's.
     */
    public static int getUserTypeNameResId(int userType){
        for (UserType userTypeValue : UserType.values()){
            if (userTypeValue.userType == userType){
                return userTypeValue.resId;
            }
        }
        return UNKNOW.resId;
    }

    //营业员、代理商、印度代理商不显示此学习地图
    public static boolean isShowStudyMap(User user){
        // Unlike the array-based checks below, this method has no null guard, so callers must pass
        // a non-null user; it hides the map for codes 0, 1 and 106.
        if (user.getUserType()==UserType.CLERK.userType  || user.getUserType()==UserType.AGENT.userType
                ||user.getUserType()==UserType.INDIA_AGENT.userType){
            return false;
        }
        return true;
    }

    /**
     * Ignores its argument and returns true for every user, null included.
     */
    public static boolean isShowExam(User user){
        return true;
    }

    public static boolean isShowQuestionnaire(User user){
        return true;
    }

    public static boolean isAgent(User user){
        // Only code 1 counts; INDIA_AGENT (106) and the other regional agent codes return false.
        if (user.getUserType()==UserType.AGENT.userType ){
            return true;
        }
        return false;
    }
    //营业员看不到我的培训任务  代理商可以看到
    public static boolean isShowTeachTask(User user){
        // Only code 0 is hidden; every other code, including 1, sees the tasks.
        if (user.getUserType()==UserType.CLERK.userType ){
            return false;
        }
        return true;
    }
    public static boolean isShowTrainningProject(User user){
        return true;
    }
    //可以看到线下课程的用户类型
    static int[] offlinePermission = new int[]{UserType.CLERK.userType, UserType.CUSTOMER_SERVICE.userType, UserType.INDIA.userType, UserType.OVERSEAS_AFTER_SALE.userType, UserType.INDONESIA_FACTORY.userType};
    static int[] iqooPermission = new int[]{UserType.IQOO.userType};

    public static boolean isShowOfflineCourse(User user){
        if (user == null) {
            return false;
        }
        // A null user returns false; otherwise the method returns true only if the user's code
        // appears in the array.
        for (int i : offlinePermission) {
            if (user.getUserType() == i) {
                return true;
            }
        }
        return false;
    }
    public static boolean isShowIQOOCourse(User user){
        if (user == null) {
            return false;
        }
        for (int i : iqooPermission) {
            if (user.getUserType() == i) {
                return true;
            }
        }
        return false;
    }

    //营业员、代理商、印度代理商显示新版学习地图
    public static boolean isNewShowStudyMap(User user){

        // For non-null users this is the exact opposite of isShowStudyMap; a null user gives
        // false.
        if (user !=null  && (user.getUserType()==UserType.CLERK.userType  || user.getUserType()==UserType.AGENT.userType
                ||user.getUserType()==UserType.INDIA_AGENT.userType)){
            return true;
        }
        return false;
    }

    //供应商没有公开课
    static int[] publicEnable = new int[]{UserType.CLERK.userType, UserType.CUSTOMER_SERVICE.userType, UserType.INDIA.userType, UserType.OVERSEAS_AFTER_SALE.userType, UserType.INDONESIA_FACTORY.userType};

    public static boolean isPublicCourseEnable(User user) {
        if (user == null) {
            return false;
        }
        for (int i : publicEnable) {
            if (user.getUserType() == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the clerk code 0 and the Indonesia factory code 105 qualify.
     */
    static int[] factory = new int[]{UserType.CLERK.userType, UserType.INDONESIA_FACTORY.userType};
    public static boolean isFactory(User user) {
        if (user == null) {
            return false;
        }
        for (int i : factory) {
            if (user.getUserType() == i) {
                return true;
            }
        }
        return false;
    }
}
