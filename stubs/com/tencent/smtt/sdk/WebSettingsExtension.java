// Stand-in for Tencent X5's settings extension: settings only the X5 kernel has, so WebView.getSettingsExtension() gives none.
package com.tencent.smtt.sdk;

public interface WebSettingsExtension {
    void setContentCacheEnable(boolean enable);

    void setShouldTrackVisitedLinks(boolean track);

    void setDisplayCutoutEnable(boolean enable);
}
