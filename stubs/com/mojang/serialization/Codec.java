// Stand-in for DataFixerUpper's Codec: turns a value into its stored form and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    /**
     * No DynamicOps or DataResult: encoding returns the stored form directly, unlike
     * DataFixerUpper's Codec.
     */
    Object encode(A value);

    A decode(Object data);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public Object encode(S value) {
                return self.encode(from.apply(value));
            }

            @Override
            public S decode(Object data) {
                return to.apply(self.decode(data));
            }
        };
    }
}
