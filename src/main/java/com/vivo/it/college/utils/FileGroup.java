/*
 * Holds a named group of FileInfo entries whose equality and hash depend only on the id, so two
 * groups with the same id are equal even when names or file lists differ.
 */
package com.vivo.it.college.utils;

import com.vivo.it.college.bean.FileInfo;

import java.util.List;

/**
 * file group
 */
public class FileGroup {
    private Long id;
    private String name;
    private List<FileInfo> fileInfos;

    public List<FileInfo> getFileInfos() {
        return fileInfos;
    }

    public String getName() {
        return name;
    }

    public void setFileInfos(List<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof FileGroup) {
            FileGroup fileGroup = (FileGroup) o;
            // Compares ids only, so the id must be set before this group is compared with another
            // FileGroup.
            return id.equals(fileGroup.id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
