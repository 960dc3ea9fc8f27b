/*
 * Registers teamx settings, which shows a player their settings in one of two ways. If the
 * player's connection can receive SettingsSyncPayload, the five current flags are sent in it;
 * otherwise the server-side chest menu from SettingsMenuHandler is opened. In both cases the
 * command logs and returns 1. A source without a player gets an error and 0.
 */
package WelraFen.commands;

import WelraFen.PlayerSettings;
import WelraFen.TeamManager;
import WelraFen.XustomInitalizer;
import WelraFen.gui.SettingsMenuHandler;
import WelraFen.network.SettingsSyncPayload;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamSettingsCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
            .then(class_2170.method_9247("settings")
                .executes(TeamSettingsCommand::openSettingsGUI)));
    }
    
    private static int openSettingsGUI(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) {
            context.getSource().method_9213(class_2561.method_43470("Only players can execute this command!"));
            return 0;
        }
        
        // A client with the mod gets its settings screen; any other gets the chest menu
        if (ServerPlayNetworking.canSend(player, SettingsSyncPayload.ID)) {
            PlayerSettings settings = TeamManager.getInstance().getPersistentState().getPlayerSettings(player.method_5667());
            // The booleans go in this order: tc alias, skip confirmations, ac alias, team
            // notifications, alliance notifications. This order must match the SettingsSyncPayload
            // constructor, or the values reach the wrong fields.
            ServerPlayNetworking.send(player, new SettingsSyncPayload(settings.isUseTcAlias(), settings.isSkipConfirmations(),
                settings.isUseAcAlias(), settings.isShowTeamNotifications(), settings.isShowAllianceNotifications()));
        } else {
            SettingsMenuHandler.openSettingsMenu(player);
        }
        XustomInitalizer.LOGGER.info("Opening settings GUI for player {}", player.method_5477().getString());
        return 1;
    }
}
