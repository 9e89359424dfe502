package app.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * A link from a server notification or a message card, read into what it asks for:
 * <ul>
 * <li>{@link #SENTINEL} (1): no link ("", "none", "#");</li>
 * <li>{@link #ROUTE_BY_ACTION} (2): an in-app action, e.g. {@code app://to_chat?number=...};</li>
 * <li>{@link #OPEN_EXTERNAL_HTTPS} (3): a web page to open;</li>
 * <li>{@link #ACTION_VIEW_FALLBACK} (4): any other uri, handed to the system.</li>
 * </ul>
 */
public final class LinkInfo {
    public static final int SENTINEL = 1;
    public static final int ROUTE_BY_ACTION = 2;
    public static final int OPEN_EXTERNAL_HTTPS = 3;
    public static final int ACTION_VIEW_FALLBACK = 4;

    public final int kind;
    /** Same as kind. */
    public final int linkType;
    public Object url;
    public Object action;
    public Object target;
    public Object number;
    public Object contactType;
    public Object contactNumber;
    public Object externalUrl;
    public Object parameter;
    public Object promoUrl;

    public LinkInfo(int kind, String url) {
        this.kind = kind;
        this.linkType = kind;
        this.url = url;
    }

    /** Reads a link; null for a null link. */
    public static LinkInfo parse(String link) {
        if (link == null) {
            return null;
        }
        String trimmed = link.trim();
        if (trimmed.isEmpty() || "none".equalsIgnoreCase(trimmed) || "#".equals(trimmed)) {
            return new LinkInfo(SENTINEL, trimmed);
        }
        Uri uri = Uri.parse(trimmed);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        if ("https".equals(scheme) || "http".equals(scheme)) {
            LinkInfo info = new LinkInfo(OPEN_EXTERNAL_HTTPS, trimmed);
            info.externalUrl = trimmed;
            info.promoUrl = trimmed;
            info.target = "external_https";
            return info;
        }
        String action = null;
        if (scheme.isEmpty()) {
            // A bare action name, e.g. "to_chat".
            action = trimmed.contains("?") ? trimmed.substring(0, trimmed.indexOf('?')) : trimmed;
            uri = Uri.parse("app://" + trimmed);
        } else if (!uri.isOpaque() && !TextUtils.isEmpty(uri.getHost())
                && !"market".equals(scheme) && !"tel".equals(scheme) && !"mailto".equals(scheme)) {
            action = uri.getQueryParameter("action");
            if (TextUtils.isEmpty(action)) {
                action = uri.getHost();
            }
        }
        if (TextUtils.isEmpty(action)) {
            return new LinkInfo(ACTION_VIEW_FALLBACK, trimmed);
        }
        LinkInfo info = new LinkInfo(ROUTE_BY_ACTION, trimmed);
        info.action = action;
        info.target = action;
        info.number = nz(uri.getQueryParameter("number"));
        info.contactType = nz(uri.getQueryParameter("contact_type"));
        info.contactNumber = nz(uri.getQueryParameter("contact_number"));
        info.parameter = nz(uri.getQueryParameter("parameter"));
        info.promoUrl = nz(uri.getQueryParameter("url"));
        return info;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
