/*
 * Stand-in for the Kontakt Android SDK (not served by any registry here): an action the cloud holds for a device: a link to open
 * (BROWSER) or a piece of content with its media type (CONTENT).
 */
package com.kontakt.sdk.android.common.model;

public class Action {

    public enum Type {
        BROWSER, CONTENT
    }

    private final Type type;
    private final String url;
    private final Content content;

    private Action(Type type, String url, Content content) {
        this.type = type;
        this.url = url;
        this.content = content;
    }

    public static Action browser(String url) {
        return new Action(Type.BROWSER, url, null);
    }

    public static Action content(String contentUrl, String contentType) {
        return new Action(Type.CONTENT, null, new Content(contentUrl, contentType));
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private final String contentUrl;
        private final String type;

        Content(String contentUrl, String type) {
            this.contentUrl = contentUrl;
            this.type = type;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        /** The media type, e.g. "image/png" or "video/mp4". */
        public String getType() {
            return type;
        }
    }
}
