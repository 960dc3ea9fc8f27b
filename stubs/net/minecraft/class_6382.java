// Stand-in for Minecraft's NarrationMessageBuilder; nothing is narrated here.
package net.minecraft;

public interface class_6382 {
}
