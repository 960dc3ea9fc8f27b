// Stand-in for Minecraft's Formatting (colours): name and § code; toString gives the code.
package net.minecraft;

import java.util.Locale;

public enum class_124 {
    field_1074("black", '0'),
    field_1058("dark_blue", '1'),
    field_1077("dark_green", '2'),
    field_1062("dark_aqua", '3'),
    field_1079("dark_red", '4'),
    field_1064("dark_purple", '5'),
    field_1065("gold", '6'),
    field_1080("gray", '7'),
    field_1063("dark_gray", '8'),
    field_1078("blue", '9'),
    field_1060("green", 'a'),
    field_1075("aqua", 'b'),
    field_1061("red", 'c'),
    field_1076("light_purple", 'd'),
    field_1054("yellow", 'e'),
    field_1068("white", 'f');

    private final String name;
    private final char code;

    class_124(String name, char code) {
        this.name = name;
        this.code = code;
    }

    public String method_15434() {
        return name;
    }

    /**
     * Minecraft ignores non-letters and gives null for null; this only lowercases, and null
     * throws.
     */
    public static class_124 method_533(String name) {
        for (class_124 formatting : values()) {
            if (formatting.name.equals(name.toLowerCase(Locale.ROOT))) {
                return formatting;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
