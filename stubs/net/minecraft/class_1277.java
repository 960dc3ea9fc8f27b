// Stand-in for Minecraft's SimpleInventory.
package net.minecraft;

import java.util.Arrays;

public class class_1277 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        method_5448();
    }

    public int size() {
        return stacks.length;
    }

    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /**
     * Out-of-range throws here; SimpleInventory gives the empty stack.
     */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
