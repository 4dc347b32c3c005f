package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * The latest app version. number is compared with the installed build (e.g. 2033); upgradeType
 * "force" makes the upgrade mandatory.
 */
public class Version implements Serializable {
    private static final long serialVersionUID = -7107191081718451706L;

    private int number;
    private String name;
    private String description;
    private String downloadUrl;
    private String upgradeType;
    private String imageUrl;

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
