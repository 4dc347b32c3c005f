package com.vivo.it.college.bean;

/**
 * A message category: name is shown, label is the filter value sent to the server ("" for all).
 */
public class MessageLabel implements IPartShadow {
    private String name;
    private String label;
    private Long id;

    public MessageLabel(String name, String label, Long id) {
        this.name = name;
        this.label = label;
        this.id = id;
    }

    public MessageLabel() {
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int getLeftDrawable() {
        return 0;
    }
}
