/*
 * Event id strings shared by the senders in BeylaEventUtil and by its debug toast, which maps ids
 * back to types with a switch. The values must stay compile-time constants for those case labels
 * to compile.
 */
package com.talnero.upload;

public class BeylaEventIdConstant {
    public static final String UPLOAD_LOGIN_RESULT = "game_logresult";
    public static final String UPLOAD_SHOW_LOGIN_UI = "game_logstart";
    public static final String UPLOAD_GAME_ENTER_INIT = "game_appstart";
    public static final String UPLOAD_GAME_START = "game_start";
    public static final String UPLOAD_GAME_PAUSE = "game_pause";
    public static final String UPLOAD_GAME_RESUME = "game_resume";
    public static final String UPLOAD_GAME_END = "game_end";
    public static final String UPLOAD_GAME_LEVEL_START = "game_level_start";
    public static final String UPLOAD_GAME_LEVEL_END = "game_level_end";
    public static final String GAME_DURATION_EVENT = "game_apptime";
}
