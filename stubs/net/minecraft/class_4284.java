// Stand-in for Minecraft's DataFixTypes; no data fixing is done here.
package net.minecraft;

public enum class_4284 {
    field_19212
}
