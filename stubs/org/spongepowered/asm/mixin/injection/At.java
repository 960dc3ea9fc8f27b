// Stand-in for Mixin's @At: "HEAD" or "RETURN".
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
}
