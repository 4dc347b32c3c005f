/*
 * Pairs a Project reference with a selected flag. The fields are final, but the Project object
 * itself is shared, not copied.
 */
package com.vivo.it.college.bean.event;

import com.vivo.it.college.bean.Project;

public class UpdateProjectTabEvent {

    public final Project project;
    public final boolean selected;
    public UpdateProjectTabEvent(Project project, boolean selected) {
        this.project = project;
        this.selected = selected;
    }
}
