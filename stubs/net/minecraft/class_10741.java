// Stand-in for Minecraft's PersistentStateType: the saved data's file name, constructor and codec.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Function;

public record class_10741<T extends class_18>(String id, Function<class_18.class_10740, T> constructor,
                                              Function<class_18.class_10740, Codec<T>> codec, class_4284 dataFixType) {
}
