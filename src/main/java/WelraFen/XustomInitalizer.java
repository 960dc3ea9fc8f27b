/*
 * Hooks the mod into Fabric at startup. It has TeamManager load team data once the server has
 * started, registers a server-to-client settings sync payload and a client-to-server toggle
 * payload whose receiver flips one setting, and registers every team command plus the tc and ac
 * aliases whenever commands are registered. The receiver and the alias commands share the
 * per-player settings held in the persistent state.
 */
package WelraFen;

import WelraFen.commands.AcAliasCommand;
import WelraFen.commands.TcAliasCommand;
import WelraFen.commands.TeamAllyChatCommand;
import WelraFen.commands.TeamAllyCommand;
import WelraFen.commands.TeamChatCommand;
import WelraFen.commands.TeamColorCommand;
import WelraFen.commands.TeamCreateCommand;
import WelraFen.commands.TeamDenyCommand;
import WelraFen.commands.TeamHomeCommand;
import WelraFen.commands.TeamJoinCommand;
import WelraFen.commands.TeamLeaveCommand;
import WelraFen.commands.TeamListCommand;
import WelraFen.commands.TeamNeutralCommand;
import WelraFen.commands.TeamRelationsCommand;
import WelraFen.commands.TeamSetOwnerCommand;
import WelraFen.commands.TeamSettingsCommand;
import WelraFen.network.SettingTogglePayload;
import WelraFen.network.SettingsSyncPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XustomInitalizer implements ModInitializer {
    
    public static final String MOD_ID = "welrafen";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing WelraFen mod...");
        
        // Register server lifecycle events for data persistence
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            LOGGER.info("Loading team data from persistent storage...");
            TeamManager.getInstance().initialize(server);
            LOGGER.info("Team data loaded successfully!");
        });
        
        // Register the settings screen payloads; the server toggles the setting the screen sends
        PayloadTypeRegistry.playS2C().register(SettingsSyncPayload.ID, SettingsSyncPayload.CODEC);
        // The client-to-server type has to be registered before a receiver is attached to that
        // same ID on the next line.
        PayloadTypeRegistry.playC2S().register(SettingTogglePayload.ID, SettingTogglePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SettingTogglePayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            TeamPersistentState state = TeamManager.getInstance().getPersistentState();
            // getPlayerSettings returns the object stored in the map and does not call method_80,
            // so the toggle lands on the saved settings and the explicit method_80 call below is
            // what flags it for saving; the command tree is then resent because the requires
            // checks of tc, ac and teamx allychat read these settings per player.
            state.getPlayerSettings(player.method_5667()).toggle(payload.settingName());
            state.method_80();
            // Resend the command tree so alias changes reach the client
            player.method_51469().method_8503().method_3734().method_9241(player);
        });
        
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Register all team commands individually
            TeamCreateCommand.register(dispatcher);
            // Each command class adds its own branch to the shared dispatcher; several of them
            // extend the same teamx root.
            TeamJoinCommand.register(dispatcher);
            TeamLeaveCommand.register(dispatcher);
            TeamColorCommand.register(dispatcher);
            TeamListCommand.register(dispatcher);
            TeamChatCommand.register(dispatcher);
            TeamAllyChatCommand.register(dispatcher);
            TeamSetOwnerCommand.register(dispatcher);
            TeamSettingsCommand.register(dispatcher);
            TeamAllyCommand.register(dispatcher);
            TeamDenyCommand.register(dispatcher);
            TeamNeutralCommand.register(dispatcher);
            TeamRelationsCommand.register(dispatcher);
            TeamHomeCommand.register(dispatcher);
            
            // Register configurable aliases
            TcAliasCommand.register(dispatcher);
            // The aliases are registered for everyone, and their requires checks decide per player
            // whether they show; teamx allychat is hidden by the same ac setting, so a player sees
            // either ac or teamx allychat, never both.
            AcAliasCommand.register(dispatcher);
        });
        
        LOGGER.info("WelraFen mod initialized!");
    }
}
