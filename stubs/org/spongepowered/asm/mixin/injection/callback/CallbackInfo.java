// Stand-in for Mixin's CallbackInfo, handed to an injected handler.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    /**
     * Records nothing, so cancelling never stops the method.
     */
    public void cancel() {
        if (!cancellable) {
            throw new IllegalStateException("Invalid call to cancel() on non-cancellable callback " + name);
        }
    }
}
