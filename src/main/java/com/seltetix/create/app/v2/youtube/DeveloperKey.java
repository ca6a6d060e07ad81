package com.seltetix.create.app.v2.youtube;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {
    /**
     * The player views pass this value to initialize, so it must hold a valid key before any
     * player can load.
     */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
