/*
 * Carries a definition string in a public, non-final field that any code may reassign.
 */
package com.vivo.it.college.bean.event;

public class VideoDefinitionChangeEvent {

    public String definition;
    public VideoDefinitionChangeEvent(String definition) {
        this.definition = definition;
    }
}
