package com.pelrenor.app.db;

public class SolneToDao {
    /** Cached number text; read before the data sub's phone. */
    public Object text;
    /** The products.DataSub this entry carries, or null. */
    public Object dataSub;
    /** Cached product name; read together with flag. */
    public Object name;
    /** Boolean on/off state paired with name. */
    public Object flag;
}
