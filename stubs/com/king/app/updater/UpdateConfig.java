// Stand-in for AppUpdater's UpdateConfig (not served by the registry): what to download and under which file name.
package com.king.app.updater;

public class UpdateConfig {

    String url;
    String filename;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
