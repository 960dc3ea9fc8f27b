package WelraFen.commands;

import WelraFen.PlayerSettings;
import WelraFen.Team;
import WelraFen.TeamManager;
import WelraFen.TeamPersistentState;
import WelraFen.XustomInitalizer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Hidden command for sending team chat messages via /teamx teamchat
 */
public class TeamChatCommand {

    /**
     * Every command class registers its own "teamx" literal. Brigadier merges literals with the
     * same name, so each class adds one subcommand under the shared root.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("teamx")
                .then(class_2170.method_9247("teamchat")
                    .requires(source -> {
                        // Hide this command if alias mode is enabled
                        class_3222 player = source.method_44023();
                        if (player == null) return true; // Show for console

                        // Brigadier checks this predicate for both suggestions and execution. With
                        // alias mode on, this path is rejected for that player, not just hidden.
                        TeamPersistentState state = TeamPersistentState.getServerState(source.method_9211());
                        PlayerSettings settings = state.getPlayerSettings(player.method_5667());
                        return !settings.isUseTcAlias(); // Only show if alias mode is OFF
                    })
                    .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(TeamChatCommand::sendTeamChat)
                    )
                )
        );
    }

    /**
     * Returns 1 when the message was sent and 0 on any refusal, like the other team commands.
     */
    public static int sendTeamChat(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) {
            context.getSource().method_9213(class_2561.method_43470("Only players can execute this command!"));
            return 0;
        }

        TeamManager manager = TeamManager.getInstance();
        if (!manager.isInTeam(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou are not in a team!"));
            return 0;
        }

        Optional<Team> teamOpt = manager.getPlayerTeam(player.method_5667());
        if (teamOpt.isEmpty()) {
            player.method_64398(class_2561.method_43470("§cFailed to retrieve team information!"));
            return 0;
        }

        Team team = teamOpt.get();
        String message = StringArgumentType.getString(context, "message");
        String teamColorCode = team.getColor().toString();
        String senderName = player.method_5477().getString();
        String teamName = team.getName();

        // Format: [TeamName] PlayerName: Message
        class_2561 formattedMessage = class_2561.method_43470(
            teamColorCode + "[" + teamName + "] §f" + senderName + ": §7" + message
        );

        Set<UUID> members = team.getMembers();
        for (UUID memberId : members) {
            class_3222 member = context.getSource().method_9211().method_3760().method_14602(memberId);
            // Members for whom the server lookup returns null are skipped. The sender sees the
            // message only because they are a member.
            if (member != null) {
                member.method_64398(formattedMessage);
            }
        }

        XustomInitalizer.LOGGER.info("Team chat message from {} in team {}: {}", senderName, teamName, message);
        return 1;
    }
}
