/*
 * Registers "/teamx deny <team>", with which a team owner rejects a pending alliance request from
 * another team. Unless the player's settings skip confirmations, the command must be issued twice
 * for the same team within CONFIRMATION_TIMEOUT. The first call stores a ConfirmationData under
 * the player's UUID and asks for confirmation; the second consumes it and calls
 * denyAllianceRequest. That method removes the request from TeamPersistentState, tells both sides
 * and logs. The static pendingConfirmations map is shared by all players:
 * cleanupExpiredConfirmations prunes it for everyone, while execute only writes or removes the
 * caller's own entry.
 */
package WelraFen.commands;

import WelraFen.AllianceRequest;
import WelraFen.PlayerSettings;
import WelraFen.Team;
import WelraFen.TeamManager;
import WelraFen.TeamPersistentState;
import WelraFen.XustomInitalizer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamDenyCommand {

    /**
     * Records which team a player asked to deny and when, so that a second call can be matched
     * against it.
     */
    private static class ConfirmationData {
        String targetTeamName;
        long timestamp;

        ConfirmationData(String targetTeamName, long timestamp) {
            this.targetTeamName = targetTeamName;
            this.timestamp = timestamp;
        }
    }

    /**
     * Keyed by player UUID, so each player has at most one pending confirmation; a new attempt
     * replaces the old one.
     */
    private static final Map<UUID, ConfirmationData> pendingConfirmations = new HashMap<>();
    /**
     * In milliseconds, compared against differences of System.currentTimeMillis() values.
     */
    private static final long CONFIRMATION_TIMEOUT = 10000; // 10 seconds

    /**
     * Suggests every team in the persistent state except the caller's own. Sources that are not
     * players, or players in no team, get no suggestions. Teams are not filtered by whether they
     * actually sent a request.
     */
    private static final SuggestionProvider<class_2168> TEAM_SUGGESTIONS = (context, builder) -> {
        class_3222 player = context.getSource().method_44023();
        if (player == null) {
            return builder.buildFuture();
        }

        TeamManager manager = TeamManager.getInstance();
        Team playerTeam = manager.getPlayerTeam(player.method_5667()).orElse(null);
        if (playerTeam == null) {
            return builder.buildFuture();
        }

        TeamPersistentState state = manager.getPersistentState();
        Map<String, Team> allTeams = state.getTeams();

        for (String teamName : allTeams.keySet()) {
            if (!teamName.equals(playerTeam.getName())) {
                builder.suggest(teamName);
            }
        }

        return builder.buildFuture();
    };

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("teamx")
                .then(class_2170.method_9247("deny")
                    .then(class_2170.method_9244("team", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(TeamDenyCommand::execute)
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

        String targetTeamName = StringArgumentType.getString(context, "team");
        TeamManager manager = TeamManager.getInstance();
        TeamPersistentState state = manager.getPersistentState();

        // Clean up expired requests
        state.cleanupExpiredRequests();

        if (!manager.isInTeam(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou are not in a team!"));
            return 0;
        }

        Team team = manager.getPlayerTeam(player.method_5667()).orElse(null);
        if (team == null) {
            player.method_64398(class_2561.method_43470("§cError: Could not find your team!"));
            return 0;
        }

        if (!team.isOwner(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cOnly the team owner can deny alliance requests!"));
            return 0;
        }

        // Check if target team exists
        if (!manager.teamExists(targetTeamName)) {
            player.method_64398(class_2561.method_43470("§cTeam §f" + targetTeamName + "§c does not exist!"));
            return 0;
        }

        Team targetTeam = manager.getTeam(targetTeamName).orElse(null);
        if (targetTeam == null) {
            player.method_64398(class_2561.method_43470("§cError: Could not find target team!"));
            return 0;
        }

        // Check if there's a pending request
        Optional<AllianceRequest> incomingRequest = state.getIncomingRequest(team.getName(), targetTeamName);
        if (incomingRequest.isEmpty()) {
            player.method_64398(class_2561.method_43470("§cNo pending alliance request from §f" + targetTeamName + "§c!"));
            return 0;
        }

        // Skip the confirmation step if the player has disabled confirmations
        PlayerSettings settings = state.getPlayerSettings(player.method_5667());
        // With confirmations skipped, the request is denied on the first call and no
        // pendingConfirmations entry is written.
        if (settings.isSkipConfirmations()) {
            return denyAllianceRequest(state, manager, team, targetTeam, player, incomingRequest.get());
        }

        // Check for confirmation
        ConfirmationData pending = pendingConfirmations.get(player.method_5667());
        long currentTime = System.currentTimeMillis();

        // Worked example: a first call at t=1000 stores 1000. A repeat for the same team at t=9000
        // (difference 8000, under 10000) denies. A repeat at t=11000 (difference 10000, not under)
        // starts a new confirmation instead.
        if (pending != null && (currentTime - pending.timestamp) < CONFIRMATION_TIMEOUT) {
            // A repeat naming a different team within the window denies nothing; it swaps the
            // pending target and restarts the timer.
            if (pending.targetTeamName.equals(targetTeamName)) {
                // The entry is removed before denying, so any later deny needs a fresh
                // confirmation.
                pendingConfirmations.remove(player.method_5667());
                return denyAllianceRequest(state, manager, team, targetTeam, player, incomingRequest.get());
            } else {
                pendingConfirmations.put(player.method_5667(), new ConfirmationData(targetTeamName, currentTime));
                sendConfirmationMessage(player, targetTeamName);
                return 0;
            }
        } else {
            pendingConfirmations.put(player.method_5667(), new ConfirmationData(targetTeamName, currentTime));
            sendConfirmationMessage(player, targetTeamName);
            return 0;
        }
    }

    /**
     * Always returns 1. The request is removed by its key before either side is messaged.
     */
    private static int denyAllianceRequest(TeamPersistentState state, TeamManager manager,
                                          Team team, Team targetTeam, class_3222 player, AllianceRequest request) {
        // Remove the request
        state.removeAllianceRequest(request.getKey());

        // Notify player
        player.method_64398(class_2561.method_43470("§eYou denied the alliance request from §f" + targetTeam.getName() + "§e."));

        // Notify requesting team
        class_2561 requestingMessage = class_2561.method_43470(
            "§c" + team.getName() + "§c has denied your alliance request."
        );
        // The requesting team is told through its owner only, not through every member.
        manager.notifyTeamOwnerAlliance(targetTeam, requestingMessage);

        XustomInitalizer.LOGGER.info("Team {} denied alliance request from {}",
            team.getName(), targetTeam.getName());
        return 1;
    }

    private static void sendConfirmationMessage(class_3222 player, String targetTeamName) {
        player.method_64398(class_2561.method_43470(
            "§eYou are about to deny the alliance request from §f" + targetTeamName + "§e."
        ));
        // The "10 seconds" in this text is fixed and has to be kept in step with
        // CONFIRMATION_TIMEOUT by hand.
        player.method_64398(class_2561.method_43470(
            "§eType §f/teamx deny " + targetTeamName + " §eagain within 10 seconds to confirm."
        ));
    }

    // Removes expired confirmations
    public static void cleanupExpiredConfirmations() {
        long currentTime = System.currentTimeMillis();
        // Uses >= so an entry exactly at the timeout is dropped, which agrees with execute
        // treating that age as expired through its strict less-than.
        pendingConfirmations.entrySet().removeIf(entry ->
            currentTime - entry.getValue().timestamp >= CONFIRMATION_TIMEOUT
        );
    }
}
