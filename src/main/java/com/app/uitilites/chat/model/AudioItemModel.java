package com.app.uitilites.chat.model;

import java.io.Serializable;

/**
 * An audio file offered for picking: its path, display name and size in bytes.
 */
public class AudioItemModel implements Serializable {

    private String path;
    private String name;
    private long size;

    public AudioItemModel(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
