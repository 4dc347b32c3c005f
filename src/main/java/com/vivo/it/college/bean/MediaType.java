/*
 * Maps wire strings such as "pdf" or "NoPermission" to media constants; valuesOf scans every
 * constant with a case-sensitive match.
 */
package com.vivo.it.college.bean;

public enum MediaType {

    AUDIO("audio"),
    VIDEO("video"),
    DOCUMENT("document"),
    CENTRALEUROPE("centralEurope"),
    DDI("ddi"),
    IMAGEARRAY("imageArray"),
    LINKWEB("linkWeb"),
    NO_PERMISSION("NoPermission"),
    PDF("pdf"),
    DEFAUL_TTYPE("default");

    private String type;

    private MediaType(String type){
        this.type = type;
    }

    public static MediaType valuesOf(String type){
        for (MediaType mediaType : values()){
            if (mediaType.type.equals(type)){
                return mediaType;
            }
        }
        // Unknown or null input lands here, so valuesOf never returns null.
        return DOCUMENT;
    }
}
