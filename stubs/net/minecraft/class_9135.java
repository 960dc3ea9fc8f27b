// Stand-in for Minecraft's PacketCodecs: those the mod uses.
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, Boolean> field_48547 = class_9139.of(class_2540::writeBoolean, class_2540::readBoolean);
    class_9139<class_2540, String> field_48554 = class_9139.of(class_2540::writeString, class_2540::readString);
}
