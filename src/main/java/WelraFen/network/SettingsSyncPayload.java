/*
 * Packet payload holding five boolean settings; WelrafenClient receives it and opens
 * TeamSettingsScreen with these values, so the record's component order mirrors that screen's
 * constructor parameters.
 */
package WelraFen.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SettingsSyncPayload(
    boolean useTcAlias,
    boolean skipConfirmations,
    boolean useAcAlias,
    boolean showTeamNotifications,
    boolean showAllianceNotifications
) implements class_8710 {
    
    public static final class_8710.class_9154<SettingsSyncPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("welrafen", "settings_sync"));

    /**
     * Each flag is written with class_9135.field_48547 in the listed order and read back in the
     * same order into the constructor, so adding, removing or reordering a flag must change the
     * record and this list together.
     */
    public static final class_9139<class_2540, SettingsSyncPayload> CODEC =
        class_9139.method_56906(
            class_9135.field_48547, SettingsSyncPayload::useTcAlias,
            class_9135.field_48547, SettingsSyncPayload::skipConfirmations,
            class_9135.field_48547, SettingsSyncPayload::useAcAlias,
            class_9135.field_48547, SettingsSyncPayload::showTeamNotifications,
            class_9135.field_48547, SettingsSyncPayload::showAllianceNotifications,
            SettingsSyncPayload::new
        ).method_56430();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
