// Stand-in for Mixin's @Mixin (Mixin is not served by Maven Central here).
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
