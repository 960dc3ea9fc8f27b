/*
 * Handles `/teamx leave`. A member who does not own their team leaves through TeamManager. An
 * owner instead disbands the whole team. If the owner's PlayerSettings skip confirmations, the
 * team is disbanded on the first call. Otherwise the first call records a timestamp in a static
 * map keyed by player UUID, and only a second call inside the timeout disbands.
 * cleanupExpiredConfirmations prunes that map using the same timeout.
 */
package WelraFen.commands;

import WelraFen.PlayerSettings;
import WelraFen.Team;
import WelraFen.TeamManager;
import WelraFen.TeamPersistentState;
import WelraFen.XustomInitalizer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamLeaveCommand {
    /**
     * Maps an owner's UUID to the time in milliseconds of their first leave attempt. A present
     * entry younger than CONFIRMATION_TIMEOUT arms the second call to disband.
     */
    private static final Map<UUID, Long> pendingDisbands = new HashMap<>();
    /**
     * 10000 ms is the "10 seconds" promised in the chat prompt below, so the two must change
     * together.
     */
    private static final long CONFIRMATION_TIMEOUT = 10000L;

    /**
     * Adds only the `leave` literal under the shared `teamx` root. Brigadier merges children
     * registered under the same literal name, so other command classes can add their own
     * subcommands beside it.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
                .then(class_2170.method_9247("leave")
                        .executes(context -> execute(context))
                )
        );
    }

    /**
     * Returns 1 when the player left or disbanded the team. Returns 0 for every refusal and for a
     * call that only arms a confirmation.
     */
    private static int execute(CommandContext<class_2168> context) {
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

        // isInTeam has already passed, so an empty Optional here means the membership record and
        // the team lookup disagree. That case gets its own error message.
        Team team = manager.getPlayerTeam(player.method_5667()).orElse(null);
        if (team == null) {
            player.method_64398(class_2561.method_43470("§cError: Could not find your team!"));
            return 0;
        }

        // The owner branch never reaches leaveTeam: every path inside it returns, so an owner can
        // only disband, not leave.
        if (team.isOwner(player.method_5667())) {
            // Check if skip confirmations is enabled
            TeamPersistentState state = TeamPersistentState.getServerState(context.getSource().method_9211());
            PlayerSettings settings = state.getPlayerSettings(player.method_5667());

            if (settings.isSkipConfirmations()) {
                String teamName = team.getName();
                manager.disbandTeam(teamName);
                player.method_64398(class_2561.method_43470("§cTeam §f" + teamName + "§c has been disbanded!"));
                XustomInitalizer.LOGGER.info("Player {} disbanded team: {}", player.method_5477().getString(), teamName);
                return 1;
            }

            // Example: a first call at t=1000 stores 1000 and returns 0. A second call at t=8000
            // gives 7000 < 10000, so the team is disbanded. A second call at t=12000 gives 11000,
            // which is not below the limit, so the else branch re-arms with 12000 and prompts
            // again.
            Long lastConfirmTime = pendingDisbands.get(player.method_5667());
            long currentTime = System.currentTimeMillis();

            if (lastConfirmTime != null && (currentTime - lastConfirmTime) < CONFIRMATION_TIMEOUT) {
                String teamName = team.getName();
                manager.disbandTeam(teamName);
                // Clearing the entry stops a stale timestamp from disbanding a newly owned team at
                // once if the player creates one and leaves within the window.
                pendingDisbands.remove(player.method_5667());
                player.method_64398(class_2561.method_43470("§cTeam §f" + teamName + "§c has been disbanded!"));
                XustomInitalizer.LOGGER.info("Player {} disbanded team: {}", player.method_5477().getString(), teamName);
                return 1;
            } else {
                pendingDisbands.put(player.method_5667(), currentTime);
                player.method_64398(class_2561.method_43470("§eYou are the team owner!"));
                player.method_64398(class_2561.method_43470("§eLeaving will §cdisband§e the team and remove all members!"));
                player.method_64398(class_2561.method_43470("§eType §f/teamx leave §eagain within 10 seconds to confirm."));
                return 0;
            }
        }

        // The name is read before leaveTeam so the success message and log still have it after the
        // player is removed.
        String teamName = team.getName();
        if (manager.leaveTeam(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§aYou left team: §f" + teamName));
            XustomInitalizer.LOGGER.info("Player {} left team: {}", player.method_5477().getString(), teamName);
            return 1;
        }

        player.method_64398(class_2561.method_43470("§cFailed to leave team!"));
        return 0;
    }

    public static void cleanupExpiredConfirmations() {
        long currentTime = System.currentTimeMillis();
        // Uses >= so an entry exactly 10000 ms old counts as expired here, just as execute's
        // strict < treats it.
        pendingDisbands.entrySet().removeIf(entry -> (currentTime - entry.getValue()) >= CONFIRMATION_TIMEOUT);
    }
}
