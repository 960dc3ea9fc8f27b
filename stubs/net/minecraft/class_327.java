// Stand-in for Minecraft's TextRenderer; the draw calls carry the text.
package net.minecraft;

public class class_327 {
}
