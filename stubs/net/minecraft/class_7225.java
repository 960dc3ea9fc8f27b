// Stand-in for Minecraft's RegistryWrapper and its WrapperLookup; the saved data here needs no registries.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
