// Stand-in for Minecraft's Text/MutableText: literal content, a colour and appended siblings.
// toString renders it with § codes, as a player would see the colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String content;
    private class_124 color;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String content) {
        this.content = content;
    }

    public static class_2561 method_43470(String content) {
        return new class_2561(content);
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        color = formatting;
        return this;
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(content);
        copy.color = color;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(content);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /**
     * Minecraft's Text.toString gives a debug form; this one renders § colour codes, writing a
     * code only where the colour changes.
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        render(out, null, new class_124[1]);
        return out.toString();
    }

    private void render(StringBuilder out, class_124 inherited, class_124[] shown) {
        class_124 effective = color != null ? color : inherited;
        if (effective != shown[0]) {
            out.append(effective == null ? "§r" : effective);
            shown[0] = effective;
        }
        out.append(content);
        siblings.forEach(sibling -> sibling.render(out, effective, shown));
    }
}
