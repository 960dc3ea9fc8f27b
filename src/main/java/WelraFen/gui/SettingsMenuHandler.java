/*
 * Builds a three-row chest menu that shows a player's five settings as items and toggles them on
 * click. openSettingsMenu supplies a factory whose menu fills a fresh container through
 * updateMenuItems. It also overrides click handling so that menu slots act as buttons instead of
 * storage. handleSettingClick maps a clicked slot to a setting, flips it, saves the state and
 * resends the command tree. It then redraws the same container, so the open menu shows the change
 * at once.
 */
package WelraFen.gui;

import WelraFen.PlayerSettings;
import WelraFen.TeamManager;
import WelraFen.TeamPersistentState;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class SettingsMenuHandler {
    /**
     * Three rows of nine. The setting slots 10, 12, 14, 16 and 20 must stay below this value, and
     * it also decides which slot ids the click override takes over.
     */
    private static final int MENU_SIZE = 27;
    
    public static void openSettingsMenu(class_3222 player) {
        TeamPersistentState state = TeamManager.getInstance().getPersistentState();
        // This settings object is used only to draw the first items; clicks fetch the settings
        // again from the persistent state.
        PlayerSettings settings = state.getPlayerSettings(player.method_5667());
        
        class_3908 factory = new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Team Settings");
            }
            
            @Override
            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
                // A new container is made each time a menu is created, so every opening draws the
                // current values.
                class_1277 container = new class_1277(MENU_SIZE);
                updateMenuItems(container, settings);
                
                return new class_1707(
                    class_3917.field_17326,
                    syncId,
                    playerInventory,
                    container,
                    3
                ) {
                    // Ids 0 to 26 are the menu container's slots and stop here. Any other id, such
                    // as the player's own inventory slots after the menu, goes to the default
                    // handling.
                    @Override
                    public void method_7593(int slotId, int button, class_1713 actionType, class_1657 clickPlayer) {
                        // Menu slots never hand out their items; only plain clicks toggle a setting
                        if (slotId >= 0 && slotId < MENU_SIZE) {
                            if (actionType == class_1713.field_7790) {
                                handleSettingClick(slotId, (class_3222) clickPlayer, container);
                            }
                            return;
                        }
                        super.method_7593(slotId, button, actionType, clickPlayer);
                    }
                    
                    // Every slot passed here gets the same fixed stack back, and the default
                    // implementation is never called.
                    @Override
                    public class_1799 method_7601(class_1657 player, int slot) {
                        return class_1799.field_8037;
                    }
                };
            }
        };
        
        player.method_17355(factory);
    }
    
    /**
     * Clears the container, places the five setting items, then puts the border stack, named with
     * a single space, into every slot still empty. In a 9-wide grid, slots 10, 12, 14 and 16 sit
     * in the middle row at columns 1, 3, 5 and 7, and slot 20 in the bottom row at column 2.
     * Running it again after a toggle rebuilds all 27 slots.
     */
    private static void updateMenuItems(class_1277 container, PlayerSettings settings) {
        container.method_5448();
        
        container.method_5447(10, createSettingItem(
            "Use /tc alias",
            settings.isUseTcAlias(),
            "Allows using /tc instead of /teamx chat"
        ));
        
        container.method_5447(12, createSettingItem(
            "Skip confirmations",
            settings.isSkipConfirmations(),
            "Skip confirmation prompts"
        ));
        
        container.method_5447(14, createSettingItem(
            "Use /ac alias",
            settings.isUseAcAlias(),
            "Allows using /ac instead of /teamx ac"
        ));
        
        container.method_5447(16, createSettingItem(
            "Team notifications",
            settings.isShowTeamNotifications(),
            "Show notifications for team events"
        ));
        
        container.method_5447(20, createSettingItem(
            "Alliance notifications",
            settings.isShowAllianceNotifications(),
            "Show notifications for alliance events"
        ));
        
        class_1799 border = new class_1799(class_1802.field_8871);
        border.method_57379(class_9334.field_50239, class_2561.method_43470(" "));
        
        for (int i = 0; i < MENU_SIZE; i++) {
            if (container.method_5438(i).method_7960()) {
                container.method_5447(i, border);
            }
        }
    }
    
    /**
     * The item type shows the state, with one item for enabled and another for disabled. The lore
     * lines give the description, a blank line, a coloured Enabled or Disabled, and a hint to
     * click.
     */
    private static class_1799 createSettingItem(String name, boolean enabled, String description) {
        class_1799 item = new class_1799(enabled ? class_1802.field_8131 : class_1802.field_8264);
        item.method_57379(class_9334.field_50239, class_2561.method_43470(name));
        
        item.method_57379(class_9334.field_49632, new class_9290(List.of(
            class_2561.method_43470(description),
            class_2561.method_43470(""),
            class_2561.method_43470(enabled ? "§aEnabled" : "§cDisabled"),
            class_2561.method_43470("§7Click to toggle")
        )));
        
        return item;
    }
    
    /**
     * The slot-to-setting mapping here must match the slots used in updateMenuItems. A click on
     * any other slot, such as a border, leaves changed false and skips saving, the command resend,
     * the redraw and the sound.
     */
    private static void handleSettingClick(int slotId, class_3222 player, class_1277 container) {
        TeamPersistentState state = TeamManager.getInstance().getPersistentState();
        PlayerSettings settings = state.getPlayerSettings(player.method_5667());
        
        boolean changed = false;
        
        switch (slotId) {
            case 10 -> {
                settings.setUseTcAlias(!settings.isUseTcAlias());
                changed = true;
            }
            case 12 -> {
                settings.setSkipConfirmations(!settings.isSkipConfirmations());
                changed = true;
            }
            case 14 -> {
                settings.setUseAcAlias(!settings.isUseAcAlias());
                changed = true;
            }
            case 16 -> {
                settings.setShowTeamNotifications(!settings.isShowTeamNotifications());
                changed = true;
            }
            case 20 -> {
                settings.setShowAllianceNotifications(!settings.isShowAllianceNotifications());
                changed = true;
            }
        }
        
        if (changed) {
            state.method_80();
            // Resend the command tree so alias changes reach the client
            player.method_51469().method_8503().method_3734().method_9241(player);
            // Redraws the container this menu shows, using the settings object just changed, so
            // the clicked item flips without reopening the menu.
            updateMenuItems(container, settings);
            player.method_5783(class_3417.field_15015.comp_349(), 1.0f, 1.0f);
        }
    }
}
