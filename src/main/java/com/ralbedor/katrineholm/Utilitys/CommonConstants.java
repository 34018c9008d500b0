/*
 * Gathers the names the app shares: the file name of its settings store and the keys kept in it,
 * the default event and language, and the tournament feed address. SERVER_URL_XML is joined from
 * ServiceGenerator.API_BASE_URL and ends with "event=", so event 1042 gives an address ending in
 * xml_feed.php?event=1042.
 */
package com.ralbedor.katrineholm.Utilitys;

import com.ralbedor.katrineholm.Model.ServiceGenerator;

/**
 * The preference file and its keys, the app's defaults and the feed address.
 */
public class CommonConstants {
    /**
     * The cup's own event, chosen on every start.
     */
    public static final String DEFAULT_TOURNAMENT_ID = "1042";
    /**
     * This three-letter language code applies when none is saved; the tests save "SVE" under
     * LANGUAGE to get the news in another language.
     */
    public static final String DEFAULT_LANGUAGE_NAME = "ENG";

    /**
     * The tournament XML feed; the event id is appended.
     */
    public static final String SERVER_URL_XML = ServiceGenerator.API_BASE_URL + "xml_feed.php?event=";

    /**
     * The home grid's tile for the favourite teams' games.
     */
    public static final String MENU_ITEM_TAG_MY_SCHEDULE = "My Schedule";

    /**
     * This is the name of the SharedPreferences file that the keys below are looked up in; the
     * tests open it with getSharedPreferences(USER_SETTINGS_PREFERENCE, 0).
     */
    public static final String USER_SETTINGS_PREFERENCE = "user_settings";
    /**
     * This key holds the chosen event's id; saving "2001" here, as the map test does, makes the
     * map screen load that event instead of 1042.
     */
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_ID_BACKPRESS = "event_id_backpress";
    public static final String LANGUAGE = "language";
    public static final String COLOR_CODE = "color_code";
    public static final String FILL_COLOR = "fill_color";
    /**
     * AdminTest saves "1" under this key before opening the admin screen directly.
     */
    public static final String ADMIN_LOGIN_STATE = "admin_login_state";
    public static final String ADVERTISMENT_FLAG = "advertisment_flag";
    public static final String LOADINGDATA_FLAG = "loadingdata_flag";
    public static final String LOADINGDATA_LASTJOB_TIME = "loadingdata_lastjob_time";
    public static final String LOADINGNOTIFICATION_LASTJOB_TIME = "loadingnotification_lastjob_time";
    public static final String LOADXMLDATA = "loadxmldata";
    public static final String XML_EVENT_ID_LOAD = "xml_event_id_load";
    public static final String XML_DATA_TIME = "xml_data_time";
    public static final String REFRESH_TIME = "refresh_time";
    public static final String NOTIFICATION_REFRESH_TIME = "notification_refresh_time";
    public static final String NOTIFICATION_STATE = "notification_state";
    public static final String SWITCH_STATE = "switch_state";
    public static final String MENU_ID = "menu_id";
    /**
     * After a guest logs in, the tests find USER_ID not empty, USER_NAME set to the typed name and
     * SOCTYPE set to "0".
     */
    public static final String SOCTYPE = "soctype";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USE_CLUB_LOGO_FLAG = "use_club_logo_flag";
    public static final String USE_SET_FIGURES = "use_set_figures";
}
