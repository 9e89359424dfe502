/*
 * Value object that holds a rate entry's id, code, rank, zone, label and DetailAction; equals and
 * hashCode both use all six fields, so equal keys hash alike.
 */
package app.ui;

import app.callbacks.MiscUtils;
import app.util.Strings;
import esim.action.DetailAction;

import java.util.Objects;

public final class RateKey extends MiscUtils {
    public final int id;
    public final String code;
    public final int rank;
    public final String zone;
    public final String label;
    public final DetailAction rate;

    public RateKey(int id, String code, int rank, String zone, String label, DetailAction rate) {
        super(0);
        this.id = id;
        this.code = code;
        this.rank = rank;
        this.zone = zone;
        this.label = label;
        this.rate = rate;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof RateKey) {
            RateKey rateKey = (RateKey) object;
            // Ints compare with == and the rest with Objects.equals, so two null fields count as
            // equal.
            return this.id == rateKey.id && this.rank == rateKey.rank && Objects.equals(this.code, rateKey.code) && Objects.equals(this.zone, rateKey.zone) && Objects.equals(this.label, rateKey.label) && Objects.equals(this.rate, rateKey.rate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from (id * 31 + rank) * 31, folds code, zone and label through
        // Strings.combineHash with 31, then adds Objects.hashCode(rate), which is 0 for null.
        return Objects.hashCode(this.rate) + Strings.combineHash(Strings.combineHash(Strings.combineHash((this.id * 31 + this.rank) * 31, 31, this.code), 31, this.zone), 31, this.label);
    }

    @Override
    public final String toString() {
        Object[] objArr = {Integer.valueOf(this.id), this.code, Integer.valueOf(this.rank), this.zone, this.label, this.rate};
        String[] strArr;
        // The labels a to f pair by index with objArr, giving a=id, b=code, c=rank, d=zone,
        // e=label, f=rate after the class-name prefix.
        String keys = "a;b;c;d;e;f";
        if (keys.length() == 0) {
            strArr = new String[0];
        } else {
            strArr = keys.split(";");
        }
        Class<RateKey> cls = RateKey.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(cls, sb, "[");
        for (int i = 0; i < strArr.length; i++) {
            sb.append(strArr[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != strArr.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
