package com.renrador.zixueba.route.routeinfo;

import java.util.List;

/**
 * The arguments of a route call: the page to open, the uuid that events go back under, the events
 * Dart listens to, the user and the dictation settings.
 */
public class RouteInfo {
    private String page;
    private String uuid;
    private List<String> callbacks;
    private User user;
    private DictationSetting dictationSetting;

    public String getPage() {
        return page;
    }

    public String getUuid() {
        return uuid;
    }

    public List<String> getCallbacks() {
        return callbacks;
    }

    public User getUser() {
        return user;
    }

    public DictationSetting getDictationSetting() {
        return dictationSetting;
    }

    public static class DictationSetting {
        private boolean amAccent;
        private boolean lowSpeed;
        private boolean random;

        public boolean isAmAccent() {
            return amAccent;
        }

        public boolean isLowSpeed() {
            return lowSpeed;
        }

        public boolean isRandom() {
            return random;
        }
    }
}
