package esimitems;

/** The header of an eSIM package screen: its country, title and note. */
public class PackageInfo {
    public String countryName;
    public String countryCode;
    public String title;
    public String note;
}
