/*
 * Registers "/teamx join <name>", letting a player who belongs to no team enter an existing one.
 * The executor rejects non-player sources, players already in a team, and unknown team names, then
 * hands the join to TeamManager.joinTeam. Its boolean decides between a success message with a log
 * line (result 1) and a generic failure message (result 0). No invitation or owner approval is
 * checked in this method.
 */
package WelraFen.commands;

import WelraFen.TeamManager;
import WelraFen.XustomInitalizer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamJoinCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("teamx")
                .then(class_2170.method_9247("join")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(TeamJoinCommand::execute)
                    )
                )
        );
    }
    
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) {
            context.getSource().method_9213(class_2561.method_43470("Only players can execute this command!"));
            return 0;
        }
        
        String teamName = StringArgumentType.getString(context, "name");
        TeamManager manager = TeamManager.getInstance();
        
        // Membership is checked first, so a player already in a team is told to leave even when
        // the target name does not exist.
        if (manager.isInTeam(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou are already in a team! Leave your current team first."));
            return 0;
        }
        
        if (!manager.teamExists(teamName)) {
            player.method_64398(class_2561.method_43470("§cTeam does not exist!"));
            return 0;
        }
        
        // joinTeam can still return false after these checks, and the player is not told why.
        if (manager.joinTeam(teamName, player.method_5667())) {
            player.method_64398(class_2561.method_43470("§aSuccessfully joined team: §f" + teamName));
            XustomInitalizer.LOGGER.info("Player {} joined team: {}", player.method_5477().getString(), teamName);
            return 1;
        } else {
            player.method_64398(class_2561.method_43470("§cFailed to join team!"));
            return 0;
        }
    }
}
