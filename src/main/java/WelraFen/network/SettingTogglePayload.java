/*
 * Packet payload carrying one setting name; TeamSettingsScreen sends it whenever a toggle is
 * flipped, and CODEC moves it through the buffer as that single string.
 */
package WelraFen.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SettingTogglePayload(String settingName) implements class_8710 {
    public static final class_8710.class_9154<SettingTogglePayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("welrafen", "setting_toggle"));

    /**
     * Decoding wraps the read value in a new record; encoding reads settingName back out.
     */
    public static final class_9139<class_2540, SettingTogglePayload> CODEC =
        class_9135.field_48554.method_56432(
            SettingTogglePayload::new,
            SettingTogglePayload::settingName
        ).method_56430();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
