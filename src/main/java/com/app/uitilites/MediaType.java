package com.app.uitilites;

/**
 * Kind of content carried by a chat message.
 */
public enum MediaType {
    /**
     * Names are lower-case, so name() and valueOf() use exactly these strings.
     */
    link, image, video, audio, document
}
