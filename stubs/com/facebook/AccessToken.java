// Stand-in for the Facebook SDK (core): an access token (none is ever current here).
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    /** The "access_token" key (R8 name {@code l}, as callers read it). */
    public static final String l = "access_token";

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final Set<String> expiredPermissions;
    private final Object source;
    private final Date expires;
    private final Date lastRefresh;
    private final Date dataAccessExpirationTime;

    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions,
                       Collection<String> declinedPermissions, Collection<String> expiredPermissions, Object source,
                       Date expires, Date lastRefresh, Date dataAccessExpirationTime) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions == null ? Collections.emptySet() : new HashSet<>(permissions);
        this.declinedPermissions = declinedPermissions == null ? Collections.emptySet() : new HashSet<>(declinedPermissions);
        this.expiredPermissions = expiredPermissions == null ? Collections.emptySet() : new HashSet<>(expiredPermissions);
        this.source = source;
        this.expires = expires == null ? new Date(Long.MAX_VALUE) : expires;
        this.lastRefresh = lastRefresh == null ? new Date() : lastRefresh;
        this.dataAccessExpirationTime = dataAccessExpirationTime;
    }

    /** The signed-in user's token; sign-in never completes with the stand-in SDK, so none. */
    public static AccessToken getCurrentAccessToken() { return null; }

    public String getToken() { return token; }
    public String getApplicationId() { return applicationId; }
    public String getUserId() { return userId; }
    public Set<String> getPermissions() { return permissions; }
    public Set<String> getDeclinedPermissions() { return declinedPermissions; }
    public Set<String> getExpiredPermissions() { return expiredPermissions; }
    public Object getSource() { return source; }
    public Date getExpires() { return expires; }
    public Date getLastRefresh() { return lastRefresh; }
    public Date getDataAccessExpirationTime() { return dataAccessExpirationTime; }
    public boolean isExpired() { return new Date().after(expires); }
}
