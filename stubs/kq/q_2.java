// Stand-in for the shaded JSON library's built-in TypeAdapters as R8 renamed them (kq.q_2): each factory claims its type and converts it as the served Gson does.
package kq;

import com.nimbusds.jose.shaded.gson.n_2;

public final class q_2 {
    private q_2() {
    }

    private static o_2 exact(Class cls) {
        return new o_2(cls, n_2.served(cls), 0);
    }

    private static o_2 hierarchy(Class cls) {
        return new o_2(cls, n_2.served(cls), 1);
    }

    public static final o_2 a = exact(Class.class);
    public static final o_2 b = exact(java.util.BitSet.class);
    public static final com.nimbusds.jose.shaded.gson.o_2 d = new n_2Pair(Boolean.TYPE, Boolean.class);
    public static final com.nimbusds.jose.shaded.gson.o_2 e = new n_2Pair(Byte.TYPE, Byte.class);
    public static final com.nimbusds.jose.shaded.gson.o_2 f = new n_2Pair(Short.TYPE, Short.class);
    public static final com.nimbusds.jose.shaded.gson.o_2 g = new n_2Pair(Integer.TYPE, Integer.class);
    public static final o_2 h = exact(java.util.concurrent.atomic.AtomicInteger.class);
    public static final o_2 i = exact(java.util.concurrent.atomic.AtomicBoolean.class);
    public static final o_2 j = exact(java.util.concurrent.atomic.AtomicIntegerArray.class);
    public static final h_2 k = new h_2();
    public static final com.nimbusds.jose.shaded.gson.o_2 l = new n_2Pair(Character.TYPE, Character.class);
    public static final n_2 m = n_2.served(java.math.BigDecimal.class);
    public static final n_2 n = n_2.served(java.math.BigInteger.class);
    public static final n_2 o = n_2.served(Number.class);
    public static final o_2 p = exact(String.class);
    public static final o_2 q = exact(StringBuilder.class);
    public static final o_2 r = exact(StringBuffer.class);
    public static final o_2 s = exact(java.net.URL.class);
    public static final o_2 t = exact(java.net.URI.class);
    public static final o_2 u = hierarchy(java.net.InetAddress.class);
    public static final o_2 v = exact(java.util.UUID.class);
    public static final o_2 w = exact(java.util.Currency.class);
    public static final o_2 x = hierarchy(java.util.Calendar.class);
    public static final o_2 y = exact(java.util.Locale.class);
    public static final o_2 z = hierarchy(com.google.gson.JsonElement.class);
    public static final o_2 A = hierarchy(Enum.class);

    /** A primitive and its boxed class share one adapter. */
    private static final class n_2Pair implements com.nimbusds.jose.shaded.gson.o_2 {
        private final Class unboxed;
        private final Class boxed;
        private final n_2 adapter;

        n_2Pair(Class unboxed, Class boxed) {
            this.unboxed = unboxed;
            this.boxed = boxed;
            this.adapter = n_2.served(boxed);
        }

        @Override
        public n_2 a(Object gson, oq.a_2 type) {
            return type.rawType == unboxed || type.rawType == boxed ? adapter : null;
        }
    }
}
