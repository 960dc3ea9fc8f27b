/*
 * Checks the chest menu that teamx settings opens for a player without the modded client: its
 * title and lines, that each listed slot flips one setting, and that a slot with no setting does
 * nothing.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1713;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SettingsMenuTest extends ServerTest {
    @Test
    void vanillaClientGetsTheChestMenuAndASlotClickTogglesItsSetting() {
        class_3222 player = server.join("menuPlayer");
        run(player, "teamx settings");
        List<String> menu = got(player);
        assertEquals("[menu] Team Settings", menu.get(0));
        // The title plus five slot lines, one for each setting clicked below.
        assertEquals(6, menu.size());
        assertTrue(menu.get(1).startsWith("[slot 10] ") && menu.get(1).contains("Use /tc alias") && menu.get(1).contains("Disabled"));

        PlayerSettings settings = settings(player);
        // Each supplier must be false before its click and true after it. The notification
        // settings start on, so their suppliers are negated.
        Map<Integer, BooleanSupplier> changed = Map.of(10, settings::isUseTcAlias, 12, settings::isSkipConfirmations,
            14, settings::isUseAcAlias, 16, () -> !settings.isShowTeamNotifications(), 20, () -> !settings.isShowAllianceNotifications());
        for (Map.Entry<Integer, BooleanSupplier> slot : changed.entrySet()) {
            assertFalse(slot.getValue().getAsBoolean(), "slot " + slot.getKey());
            player.currentScreenHandler.method_7593(slot.getKey(), 0, class_1713.field_7790, player);
            assertTrue(slot.getValue().getAsBoolean(), "slot " + slot.getKey());
        }
        List<String> clicks = got(player);
        // One sound per click, five in all.
        assertEquals(5, clicks.stream().filter(line -> line.startsWith("[sound] ")).count());
        // Once both aliases are on, a commands update lists tc and ac.
        assertTrue(clicks.stream().anyMatch(line -> line.startsWith("[commands] ") && line.contains("tc, ac")));

        // Slot 0 holds no setting, so clicking it sends nothing.
        player.currentScreenHandler.method_7593(0, 0, class_1713.field_7790, player);
        assertEquals(List.of(), got(player));
        // The reopened menu reflects the changed state.
        player.showMenu();
        assertTrue(got(player).get(0).contains("Enabled"));
    }
}
