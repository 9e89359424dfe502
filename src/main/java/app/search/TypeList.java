/*
 * Holds a repeated list of EmailVariants as a protobuf-lite message. Every static mutator first
 * calls ensureTypesIsMutable, which swaps the shared unmodifiable list for a mutable copy, then
 * adds, replaces or removes in place. Getters read by index or return the list object itself.
 * dynamicMethod gives the runtime message info, instances, a TypeListBuilder, the default instance
 * and a lazily built parser.
 */
package app.search;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;


import java.util.Collection;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TypeList extends GeneratedMessageLite {
    // Starts as the shared empty list, which is unmodifiable, so nothing may write to it before
    // ensureTypesIsMutable runs.
    private Internal.ProtobufList types_;
    private static final TypeList DEFAULT_INSTANCE;
    public static final int TYPES_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    
    public TypeList() {
        this.types_ = emptyProtobufList();
    }
    
    public static void addTypes(final TypeList list, final EmailVariants emailVariants) {
        // Null check on list before the copy is made.
        list.getClass();
        list.ensureTypesIsMutable();
        list.types_.add(emailVariants);
    }
    
    public static void addAllTypes(final TypeList list, final Collection collection) {
        list.ensureTypesIsMutable();
        // Appends the collection's elements after the existing ones, in iteration order.
        AbstractMessageLite.addAll(collection, list.types_);
    }
    
    public static void removeTypes(final TypeList list, final int n) {
        list.ensureTypesIsMutable();
        // n must be in 0..size-1; later elements shift down by one.
        list.types_.remove(n);
    }
    
    public static TypeList getDefaultInstance() {
        return TypeList.DEFAULT_INSTANCE;
    }
    
    public static TypeListBuilder newBuilder() {
        return (TypeListBuilder) TypeList.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static void setTypes(final TypeList list, final int n, final EmailVariants emailVariants) {
        list.getClass();
        list.ensureTypesIsMutable();
        list.types_.set(n, emailVariants);
    }
    
    // After the swap the list is modifiable, so following calls skip the copy.
    public final void ensureTypesIsMutable() {
        final Internal.ProtobufList types_ = this.types_;
        if (!types_.isModifiable()) {
            this.types_ = GeneratedMessageLite.mutableCopy(types_);
        }
    }
    
    public final EmailVariants getTypes(final int index) {
        return (EmailVariants) this.types_.get(index);
    }
    
    public final int getTypesCount() {
        return this.types_.size();
    }
    
    // Returns the stored list object, not a copy. Once ensureTypesIsMutable swaps in a new list, a
    // reference returned earlier no longer reflects changes.
    public final Internal.ProtobufList getTypesList() {
        return this.types_;
    }
    
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // No presence-bit field here: the array starts with types_, followed by
                // EmailVariants.class as its element type.
                final Object[] objects = {"types_", EmailVariants.class};
                return newMessageInfo(
                        TypeList.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new TypeList();
            case 4:
                return new TypeListBuilder(TypeList.DEFAULT_INSTANCE);
            case 5:
                return TypeList.DEFAULT_INSTANCE;
            case 6:
                // Creates the parser once under the class lock, only after a volatile read finds
                // none.
                final Parser parser = TypeList.PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (TypeList.class) {
                        parser2 = TypeList.PARSER;
                        if (parser2 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            TypeList.PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
    
    static {
        DEFAULT_INSTANCE = new TypeList();
        GeneratedMessageLite.registerDefaultInstance(TypeList.class, TypeList.DEFAULT_INSTANCE);
    }
}
