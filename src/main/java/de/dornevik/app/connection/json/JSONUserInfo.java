/*
 * Holds a user's values in private fields behind paired getters and setters. With only the default
 * constructor, ints start at 0 and strings at null until set, and nothing checks or links the
 * values to each other.
 */
package de.dornevik.app.connection.json;

public class JSONUserInfo {

    private String crypt;
    private int handover;
    private int info;
    private int maintenance;
    private int role;
    private int service;
    private int survey;
    private int ticket;
    private int timer;
    /**
     * Read and written through getToken and setToken, so the bean property is named token while
     * the field is named apptoken. Code that matches by field name and code that matches by
     * accessor name see different keys.
     */
    private String apptoken;
    private int uid;
    private String username;

    public String getCrypt() {
        return this.crypt;
    }

    public int getHandover() {
        return this.handover;
    }

    public int getInfo() {
        return this.info;
    }

    public int getMaintenance() {
        return this.maintenance;
    }

    public int getRole() {
        return this.role;
    }

    public int getService() {
        return this.service;
    }

    public int getSurvey() {
        return this.survey;
    }

    public int getTicket() {
        return this.ticket;
    }

    public int getTimer() {
        return this.timer;
    }

    public String getToken() {
        return this.apptoken;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setCrypt(String crypt) {
        this.crypt = crypt;
    }

    public void setHandover(int handover) {
        this.handover = handover;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public void setMaintenance(int maintenance) {
        this.maintenance = maintenance;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setSurvey(int survey) {
        this.survey = survey;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    /**
     * Stores into apptoken; no setApptoken exists.
     */
    public void setToken(String token) {
        this.apptoken = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
