/*
 * Keeps four version strings, one each for android, api, ios and web, behind plain getters and
 * setters; any value never set reads as null.
 */
package de.dornevik.app.connection.json;

public class JSONVersion {
    private String android;
    private String api;
    private String ios;
    private String web;

    public String getAndroid() {
        return android;
    }

    public String getApi() {
        return api;
    }

    public String getIos() {
        return ios;
    }

    public String getWeb() {
        return web;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
