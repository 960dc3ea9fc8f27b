/*
 * Registers a top-level tc command that takes the rest of the line as a message and forwards it to
 * TeamChatCommand.sendTeamChat, shown and usable only for players whose settings turn the tc alias
 * on.
 */
package WelraFen.commands;

import WelraFen.PlayerSettings;
import WelraFen.TeamPersistentState;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public class TcAliasCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("tc")
            .requires(source -> {
                // Only players can use the alias
                class_3222 player = source.method_44023();
                // Returning false hides the command from, and refuses it to, any source that has
                // no player.
                if (player == null) {
                    return false;
                }
                
                // Check player settings
                TeamPersistentState state = TeamPersistentState.getServerState(source.method_9211());
                // The check reads the current settings each time it runs, so a toggle takes effect
                // once the command tree is resent to the client.
                PlayerSettings settings = state.getPlayerSettings(player.method_5667());
                return settings.isUseTcAlias();
            })
            .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                .executes(TcAliasCommand::execute))
        );
    }
    
    private static int execute(CommandContext<class_2168> context) {
        // Delegate to the team chat command
        return TeamChatCommand.sendTeamChat(context);
    }
}
