// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): where an
// app-event field goes (section) and under which Conversions API field code.
package capi;

public final class FieldMapping {
    public final CustomEventSection section;
    /** Index into mapping.FieldCodes; null when the field has no code. */
    public final Integer code;

    public FieldMapping(CustomEventSection section, Integer code) {
        this.section = section;
        this.code = code;
    }
}
