/*
 * Maps incoming campaign strings to a fixed set of campaign constants and falls back to NONE for
 * anything unknown. fromName matches the plain lowercase names exactly. fromCampaignName first
 * tries fromName and then a table of prefixed aliases, so both "esim" and "campaign_esim" give
 * ESIM.
 */
package app.welcome;

/** Campaign a user arrived from; each constant carries its lowercase campaign name. */
public enum CampaignType {

    NONE("none"),
    FREE_TEXT("free_text"),
    FREE_CALL("free_call"),
    INTERNATIONAL_CALL("international_call"),
    ESIM("esim"),
    RECEIVE_VERIFICATION_CODE("receive_verification_code"),
    USA_NUMBER("usa_number"),
    UK_NUMBER("uk_number"),
    AUSTRALIA_NUMBER("australia_number"),
    MEXICO_NUMBER("mexico_number"),
    ISRAEL_NUMBER("israel_number"),
    FINLAND_NUMBER("finland_number"),
    TOLL_FREE_855("toll_free_855"),
    TOLL_FREE_800("toll_free_800"),
    VANITY_NUMBER("vanity_number"),
    VIRTUAL_RECEPTIONIST("virtual_receptionist"),
    TEAM_NUMBER("team_number"),
    PRIVACY_SECOND_NUMBER("privacy_second_number"),
    WHATSAPP_BUSINESS("whatsapp_business");

    /**
     * Changing one of these strings changes which inputs fromName accepts.
     */
    public final String campaignName;

    CampaignType(String name) {
        this.campaignName = name;
    }

    /**
     * Scans all constants in declaration order using case-sensitive equals, so "ESIM" or " esim"
     * give NONE. The input "none" also gives NONE.
     */
    public static CampaignType fromName(String name) {
        if (name == null) {
            return NONE;
        }
        for (CampaignType type : values()) {
            if (type.campaignName.equals(name)) {
                return type;
            }
        }
        return NONE;
    }

    public static CampaignType fromCampaignName(String name) {
        CampaignType type = fromName(name);
        if (type != NONE) {
            return type;
        }
        // This check is needed because a switch on a null String throws NullPointerException. It
        // also covers the NONE that fromName returned for null.
        if (name == null) {
            return NONE;
        }
        switch (name) {
            // FREE_TEXT is the only constant with two aliases here. Every other alias is
            // "campaign_" followed by the plain name.
            case "campaign_free_text":
            case "free_texting_search_campaign":
                return FREE_TEXT;
            case "campaign_free_call": return FREE_CALL;
            case "campaign_international_call": return INTERNATIONAL_CALL;
            case "campaign_esim": return ESIM;
            case "campaign_receive_verification_code": return RECEIVE_VERIFICATION_CODE;
            case "campaign_usa_number": return USA_NUMBER;
            case "campaign_uk_number": return UK_NUMBER;
            case "campaign_australia_number": return AUSTRALIA_NUMBER;
            case "campaign_mexico_number": return MEXICO_NUMBER;
            case "campaign_israel_number": return ISRAEL_NUMBER;
            case "campaign_finland_number": return FINLAND_NUMBER;
            case "campaign_toll_free_855": return TOLL_FREE_855;
            case "campaign_toll_free_800": return TOLL_FREE_800;
            case "campaign_vanity_number": return VANITY_NUMBER;
            case "campaign_virtual_receptionist": return VIRTUAL_RECEPTIONIST;
            case "campaign_team_number": return TEAM_NUMBER;
            case "campaign_privacy_second_number": return PRIVACY_SECOND_NUMBER;
            case "campaign_whatsapp_business": return WHATSAPP_BUSINESS;
            default: return NONE;
        }
    }
}
