/*
 * Holds one event's settings: its id, name and dates, logo, skin and colours, feature switches,
 * organizer contacts, registration captions and URLs, counts, and refresh and notification values.
 * Every getter returns its field unchanged and every setter stores its argument without checks.
 * Fields are package-private, so classes in the same package can read or write them directly
 * without going through the accessors.
 */
package com.ralbedor.katrineholm.Model;

public class EventsDetailsDataRecords {
    String eventid;
    String eventname;
    String startdate;
    String enddate;
    String toplogo;
    /**
     * As an int, the skin is 0 when never set, unlike the String fields, which stay null.
     */
    int    skin;
    String colorcode;
    String weather_link;
    /**
     * These use_ switches are strings, unlike use_map and the three registration switches below,
     * which are ints; an unset String switch is null rather than a default value.
     */
    String use_admin;
    String use_news;
    String use_information;
    String use_social;
    String use_sponsors;
    String use_weather;
    String organizer_name;
    String organizer_contact;
    String organizer_phone;
    String organizer_email;
    /**
     * These int switches default to 0 when never set.
     */
    int    use_map;
    int    use_teamreg;
    int    use_refreg;
    int    use_playerreg;
    String teamreg_caption;
    String refreg_caption;
    String refreg_url;
    String playerreg_caption;
    String playerreg_url;
    String teamreg_url;
    /**
     * The counts are kept as text, so any numeric use has to parse them and handle null.
     */
    String number_teams;
    String number_games;
    String unread_news_count;
    String unread_info_count;
    String use_clublogo;
    String fillcolor;
    /**
     * The refresh and notification values are strings as well, so no numeric range is enforced
     * here.
     */
    String xml_refresh;
    String notification_minutes;

    public String getXml_refresh() {
        return xml_refresh;
    }

    public void setXml_refresh(String xml_refresh) {
        this.xml_refresh = xml_refresh;
    }

    /**
     * The accessor names say NotificationMins, but they read and write the field
     * notification_minutes, which is the name that anything mapping by field name sees.
     */
    public String getNotificationMins() {
        return notification_minutes;
    }

    public void setNotificationMins(String notificationMins) {
        this.notification_minutes=notificationMins;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getToplogo() {
        return toplogo;
    }

    public void setToplogo(String toplogo) {
        this.toplogo = toplogo;
    }

    public int getSkin() {
        return skin;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public String getUse_admin() {
        return use_admin;
    }

    public void setUse_admin(String use_admin) {
        this.use_admin = use_admin;
    }

    public String getUse_news() {
        return use_news;
    }

    public void setUse_news(String use_news) {
        this.use_news = use_news;
    }

    public String getUse_information() {
        return use_information;
    }

    public void setUse_information(String use_information) {
        this.use_information = use_information;
    }

    public String getUse_social() {
        return use_social;
    }

    public void setUse_social(String use_social) {
        this.use_social = use_social;
    }

    public String getUse_sponsors() {
        return use_sponsors;
    }

    public void setUse_sponsors(String use_sponsors) {
        this.use_sponsors = use_sponsors;
    }

    public String getUse_weather() {
        return use_weather;
    }

    public void setUse_weather(String use_weather) {
        this.use_weather = use_weather;
    }

    public String getWeather_link() {
        return weather_link;
    }

    public void setWeather_link(String weather_link) {
        this.weather_link = weather_link;
    }

    public String getOrganizer_name() {
        return organizer_name;
    }

    public void setOrganizer_name(String organizer_name) {
        this.organizer_name = organizer_name;
    }

    public String getOrganizer_contact() {
        return organizer_contact;
    }

    public void setOrganizer_contact(String organizer_contact) {
        this.organizer_contact = organizer_contact;
    }

    public String getOrganizer_phone() {
        return organizer_phone;
    }

    public void setOrganizer_phone(String organizer_phone) {
        this.organizer_phone = organizer_phone;
    }

    public String getOrganizer_email() {
        return organizer_email;
    }

    public void setOrganizer_email(String organizer_email) {
        this.organizer_email = organizer_email;
    }

    public int getUse_map() {
        return use_map;
    }

    public void setUse_map(int use_map) {
        this.use_map = use_map;
    }

    public int getUse_teamreg() {
        return use_teamreg;
    }

    public void setUse_teamreg(int use_teamreg) {
        this.use_teamreg = use_teamreg;
    }

    public String getTeamreg_caption() {
        return teamreg_caption;
    }

    public void setTeamreg_caption(String teamreg_caption) {
        this.teamreg_caption = teamreg_caption;
    }

    public String getTeamreg_url() {
        return teamreg_url;
    }

    public void setTeamreg_url(String teamreg_url) {
        this.teamreg_url = teamreg_url;
    }

    public int getUse_refreg() {
        return use_refreg;
    }

    public void setUse_refreg(int use_refreg) {
        this.use_refreg = use_refreg;
    }

    public String getRefreg_caption() {
        return refreg_caption;
    }

    public void setRefreg_caption(String refreg_caption) {
        this.refreg_caption = refreg_caption;
    }

    public String getRefreg_url() {
        return refreg_url;
    }

    public void setRefreg_url(String refreg_url) {
        this.refreg_url = refreg_url;
    }

    public int getUse_playerreg() {
        return use_playerreg;
    }

    public void setUse_playerreg(int use_playerreg) {
        this.use_playerreg = use_playerreg;
    }

    public String getPlayerreg_url() {
        return playerreg_url;
    }

    public void setPlayerreg_url(String playerreg_url) {
        this.playerreg_url = playerreg_url;
    }

    public String getPlayerreg_caption() {
        return playerreg_caption;
    }

    public void setPlayerreg_caption(String playerreg_caption) {
        this.playerreg_caption = playerreg_caption;
    }

    public String getNumber_teams() {
        return number_teams;
    }

    public void setNumber_teams(String number_teams) {
        this.number_teams = number_teams;
    }

    public String getNumber_games() {
        return number_games;
    }

    public void setNumber_games(String number_games) {
        this.number_games = number_games;
    }

    public String getUnread_news_count() {
        return unread_news_count;
    }

    public void setUnread_news_count(String unread_news_count) {
        this.unread_news_count = unread_news_count;
    }

    public String getUnread_info_count() {
        return unread_info_count;
    }

    public void setUnread_info_count(String unread_info_count) {
        this.unread_info_count = unread_info_count;
    }

    public String getUse_clublogo() {
        return this.use_clublogo;
    }

    public void setUse_clublogo(String use_clublogo) {
        this.use_clublogo = use_clublogo;
    }

    public String getFillcolor() {
        return fillcolor;
    }

    public void setFillcolor(String fillcolor) {
        this.fillcolor = fillcolor;
    }

    public String getUse_setfigures() {
        return use_setfigures;
    }

    public void setUse_setfigures(String use_setfigures) {
        this.use_setfigures = use_setfigures;
    }

    /**
     * This field is declared after its accessors, which Java allows; like the others it is
     * package-private and null until set.
     */
    String use_setfigures;


}
