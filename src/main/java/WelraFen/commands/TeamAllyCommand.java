/*
 * Implements teamx ally, which a team owner uses both to send an alliance request to another team
 * and to accept one that team has already sent. After the checks, an incoming request from the
 * target is accepted at once through TeamManager.createBidirectionalAlliance; otherwise a new
 * request is stored in the persistent state, with at most one outgoing request per team. Unless
 * the player's settings skip confirmations, sending takes the same command twice within ten
 * seconds, tracked per player in a static map that lives only in memory. Suggestions list every
 * stored team except the player's own.
 */
package WelraFen.commands;

import WelraFen.AllianceRequest;
import WelraFen.PlayerSettings;
import WelraFen.RelationType;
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

public class TeamAllyCommand {
    
    // Timeout for confirmation (in milliseconds)
    private static final long CONFIRMATION_TIMEOUT = 10000; // 10 seconds
    
    // Map to track pending confirmations: Player UUID -> (Team Name, Timestamp)
    private static class ConfirmationData {
        /**
         * The team named in the first attempt; a second attempt confirms only if it names the same
         * team.
         */
        String targetTeamName;
        /**
         * Wall-clock time in milliseconds of the attempt that opened the confirmation window.
         */
        long timestamp;
        
        ConfirmationData(String targetTeamName, long timestamp) {
            this.targetTeamName = targetTeamName;
            this.timestamp = timestamp;
        }
    }
    
    /**
     * Static, so it is shared across all players and lost on restart; an entry is replaced on each
     * new first attempt and removed on confirmation or by cleanupExpiredConfirmations.
     */
    private static final Map<UUID, ConfirmationData> pendingConfirmations = new HashMap<>();
    
    /**
     * Offers nothing to non-players or players with no team; otherwise every stored team name
     * except the player's own, including teams already allied or with pending requests.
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
        
        // Suggest all teams except the player's own team
        TeamPersistentState state = TeamPersistentState.getServerState(context.getSource().method_9211());
        for (String teamName : state.getTeams().keySet()) {
            if (!teamName.equals(playerTeam.getName())) {
                builder.suggest(teamName);
            }
        }
        
        return builder.buildFuture();
    };
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
            .then(class_2170.method_9247("ally")
                .then(class_2170.method_9244("team", StringArgumentType.word())
                    .suggests(TEAM_SUGGESTIONS)
                    .executes(TeamAllyCommand::execute)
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
        // Expired requests are purged right after this, so an expired one neither counts as
        // incoming nor blocks a new outgoing request.
        TeamPersistentState state = manager.getPersistentState();
        
        // Cleanup expired requests
        state.cleanupExpiredRequests();
        
        // Check if player is in a team
        if (!manager.isInTeam(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou are not in a team!"));
            return 0;
        }
        
        Team team = manager.getPlayerTeam(player.method_5667()).orElse(null);
        if (team == null) {
            player.method_64398(class_2561.method_43470("§cError: Could not find your team!"));
            return 0;
        }
        
        // Check if player is the team owner
        if (!team.isOwner(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cOnly the team owner can set relations!"));
            return 0;
        }
        
        // Check if target team exists
        if (!manager.teamExists(targetTeamName)) {
            player.method_64398(class_2561.method_43470("§cTeam §f" + targetTeamName + "§c does not exist!"));
            return 0;
        }
        
        // Both teamExists and getTeam must succeed; either failure ends the command with 0.
        Team targetTeam = manager.getTeam(targetTeamName).orElse(null);
        if (targetTeam == null) {
            player.method_64398(class_2561.method_43470("§cError: Could not find target team!"));
            return 0;
        }
        
        // Check if trying to set relation with own team
        if (team.getName().equals(targetTeamName)) {
            // Reached only after the target was found to exist, so naming one's own team gives
            // this error rather than a missing-team error.
            player.method_64398(class_2561.method_43470("§cYou cannot set a relation with your own team!"));
            return 0;
        }
        
        // Check for incoming alliance request from target team
        Optional<AllianceRequest> incomingRequest = state.getIncomingRequest(team.getName(), targetTeamName);
        if (incomingRequest.isPresent()) {
            // Accept the alliance
            if (manager.createBidirectionalAlliance(team.getName(), targetTeamName, player.method_5667())) {
                state.removeAllianceRequest(incomingRequest.get().getKey());
                
                // Notify both teams
                class_2561 message = class_2561.method_43470("§a" + team.getName() + "§a and §a" + targetTeamName + "§a are now allies!");
                manager.notifyTeamMembersAlliance(team, message);
                manager.notifyTeamMembersAlliance(targetTeam, message);
                
                XustomInitalizer.LOGGER.info("{} accepted alliance request from {}", team.getName(), targetTeamName);
                return 1;
            } else {
                player.method_64398(class_2561.method_43470("§cFailed to create alliance!"));
                return 0;
            }
        }
        
        // Check if already allies
        if (team.getRelationWith(targetTeamName) == RelationType.ALLY && 
            targetTeam.getRelationWith(team.getName()) == RelationType.ALLY) {
            // Only a mutual ALLY relation stops the command here; a one-sided ALLY still lets a
            // request go out.
            player.method_64398(class_2561.method_43470("§eYou are already allies with §f" + targetTeamName + "§e!"));
            return 0;
        }
        
        // Check for outgoing request
        Optional<AllianceRequest> outgoingRequest = state.getOutgoingRequest(team.getName());
        // A team can have only one outgoing request: naming the same target again reports the
        // seconds left, while another target is refused until the first is answered or expires;
        // both paths return 0 without touching the confirmation map.
        if (outgoingRequest.isPresent()) {
            if (outgoingRequest.get().getToTeam().equals(targetTeamName)) {
                long seconds = outgoingRequest.get().getTimeRemainingSeconds();
                player.method_64398(class_2561.method_43470("§eYou already have a pending alliance request with §f" + targetTeamName + "§e! (" + seconds + "s remaining)"));
            } else {
                player.method_64398(class_2561.method_43470("§cYou already have a pending alliance request with §f" + outgoingRequest.get().getToTeam() + "§c! Wait for a response or let it expire."));
            }
            return 0;
        }
        
        // Check if player has confirmation enabled
        PlayerSettings settings = state.getPlayerSettings(player.method_5667());
        // With confirmations skipped, the first call sends at once and pendingConfirmations is
        // left untouched.
        if (settings.isSkipConfirmations()) {
            // Skip confirmation, send request immediately
            return sendAllianceRequest(state, manager, team, targetTeam, player);
        }
        
        // Confirmation mode - check if this is the first or second attempt
        ConfirmationData pending = pendingConfirmations.get(player.method_5667());
        long currentTime = System.currentTimeMillis();
        
        // A first call at t=1000 stores (target, 1000) and returns 0; a repeat at t=9000 (8000 ms
        // elapsed) sends, while one at t=11000 (exactly 10000 ms) counts as a new first attempt
        // and restarts the window.
        if (pending == null || (currentTime - pending.timestamp) >= CONFIRMATION_TIMEOUT) {
            // First attempt or timeout expired - show confirmation message
            pendingConfirmations.put(player.method_5667(), new ConfirmationData(targetTeamName, currentTime));
            sendConfirmationMessage(player, targetTeamName);
            return 0;
        } else if (!pending.targetTeamName.equals(targetTeamName)) {
            // Different team - treat as new confirmation
            pendingConfirmations.put(player.method_5667(), new ConfirmationData(targetTeamName, currentTime));
            // Naming a different team inside the window restarts confirmation for the new team and
            // drops the old one; the prompt returns 0 because nothing was sent.
            sendConfirmationMessage(player, targetTeamName);
            return 0;
        } else {
            // Second attempt within timeout - send the actual request
            pendingConfirmations.remove(player.method_5667());
            // The entry is removed before sending, so a third call starts a fresh confirmation.
            return sendAllianceRequest(state, manager, team, targetTeam, player);
        }
    }
    
    /**
     * Stores the request, tells the sender, and notifies only the target team's owner through
     * TeamManager; the one-minute figure in both messages is fixed text, while the actual expiry
     * is decided by AllianceRequest.isExpired.
     */
    private static int sendAllianceRequest(TeamPersistentState state, TeamManager manager, Team team, Team targetTeam, class_3222 player) {
        state.addAllianceRequest(team.getName(), targetTeam.getName());
        
        // Notify the sender
        player.method_64398(class_2561.method_43470("§aAlliance request sent to §f" + targetTeam.getName() + "§a! They have 1 minute to accept."));
        
        // Notify target team owner
        class_2561 targetMessage = class_2561.method_43470(
            "§e" + team.getName() + "§e has requested an alliance! Use §f/teamx ally " + 
            team.getName() + "§e to accept or §f/teamx deny " + team.getName() + "§e to deny. (Expires in 1 minute)"
        );
        manager.notifyTeamOwnerAlliance(targetTeam, targetMessage);
        
        XustomInitalizer.LOGGER.info("Team {} sent alliance request to {}", team.getName(), targetTeam.getName());
        return 1;
    }
    
    /**
     * The ten seconds in this text is written separately from CONFIRMATION_TIMEOUT, so changing
     * one means changing the other.
     */
    private static void sendConfirmationMessage(class_3222 player, String targetTeamName) {
        player.method_64398(class_2561.method_43470(
            "§eYou are about to send an alliance request to §f" + targetTeamName + "§e."
        ));
        player.method_64398(class_2561.method_43470(
            "§eType §f/teamx ally " + targetTeamName + " §eagain within 10 seconds to confirm."
        ));
    }
    
    // Remove expired confirmations
    public static void cleanupExpiredConfirmations() {
        // Uses the same >= test as execute, which already treats a timed-out entry like a missing
        // one, so removing entries here only frees memory and never changes a command's outcome.
        long currentTime = System.currentTimeMillis();
        pendingConfirmations.entrySet().removeIf(entry -> 
            (currentTime - entry.getValue().timestamp) >= CONFIRMATION_TIMEOUT
        );
    }
}
