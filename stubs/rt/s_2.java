// Stand-in for kotlinx.serialization's JsonLiteral (kotlinx.serialization is not served), as named by R8.
package rt;

public final class s_2 extends c0_2 {
    public final Object body;
    public final boolean isString;

    public s_2(Object body, boolean isString, Object inlineType) {
        this.body = body;
        this.isString = isString;
    }

    @Override
    public String a() {
        return String.valueOf(body);
    }

    @Override
    public String toString() {
        return isString ? "\"" + body + "\"" : String.valueOf(body);
    }
}
