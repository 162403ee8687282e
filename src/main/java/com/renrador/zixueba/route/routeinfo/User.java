package com.renrador.zixueba.route.routeinfo;

/**
 * The signed-in user of a route call: the token goes out as the Authorization header.
 */
public class User {
    private String userId;
    private String token;
    private String accessKey;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
