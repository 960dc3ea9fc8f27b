// Stand-in for Minecraft's PlayerInventory; the stand-in game keeps no items in it.
package net.minecraft;

public class class_1661 {
}
