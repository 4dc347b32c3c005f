package com.vivo.it.college.bean;

import java.util.List;

/**
 * Reply of app/training/node/actionFeedback: the submitted plans of a node, its planStatus (0 not
 * submitted, 1 plan submitted, 2 feedback sent), and the feedback with its approver once sent.
 */
public class FeedBackDetails {
    private String title;
    private List<ActionPlan> actionPlanList;
    private String auditUserName;
    private int planStatus;

    public String getTitle() {
        return title;
    }

    public List<ActionPlan> getActionPlanList() {
        return actionPlanList;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public int getPlanStatus() {
        return planStatus;
    }
}
