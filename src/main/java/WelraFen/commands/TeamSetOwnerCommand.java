/*
 * Handles the teamx setowner command, which hands a team's ownership from its owner to another
 * member. The execute method checks in turn that the caller is a player, is on a team and owns it,
 * and that the named target resolves and is a different member. If the caller's settings skip
 * confirmations, the transfer happens at once. Otherwise the same command must be run twice for
 * the same target within CONFIRMATION_TIMEOUT. The first call is recorded in the shared
 * pendingTransfers map, keyed by the owner's UUID, and cleanupExpiredConfirmations prunes that map
 * on its own.
 */
package WelraFen.commands;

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
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamSetOwnerCommand {
    
    /**
     * One unconfirmed request per owner: the member it names and the time it was made, in
     * milliseconds. That time is measured against CONFIRMATION_TIMEOUT.
     */
    private static class PendingTransfer {
        UUID targetPlayerId;
        String targetPlayerName;
        long timestamp;
        
        PendingTransfer(UUID targetPlayerId, String targetPlayerName, long timestamp) {
            this.targetPlayerId = targetPlayerId;
            this.targetPlayerName = targetPlayerName;
            this.timestamp = timestamp;
        }
    }
    
    /**
     * Keyed by the requesting owner's UUID, so a new request replaces that owner's earlier one. It
     * is a plain static HashMap used by every call. Entries leave it only after a successful
     * confirmed transfer or through cleanupExpiredConfirmations.
     */
    private static final Map<UUID, PendingTransfer> pendingTransfers = new HashMap<>();
    /**
     * In milliseconds, to match System.currentTimeMillis. The "10 seconds" in the prompt text is
     * written separately, so changing this value does not change that message.
     */
    private static final long CONFIRMATION_TIMEOUT = 10000;
    
    /**
     * Suggests the caller's teammates other than the caller, by the names the server lookup
     * returns; members for whom the lookup gives null are left out. A source with no player, or a
     * player with no team, gets an empty suggestion list.
     */
    private static final SuggestionProvider<class_2168> TEAM_MEMBER_SUGGESTIONS = (context, builder) -> {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return builder.buildFuture();
        
        TeamManager manager = TeamManager.getInstance();
        Team team = manager.getPlayerTeam(player.method_5667()).orElse(null);
        if (team == null) return builder.buildFuture();
        
        for (UUID memberId : team.getMembers()) {
            if (!memberId.equals(player.method_5667())) {
                class_3222 member = context.getSource().method_9211()
                    .method_3760().method_14602(memberId);
                if (member != null) {
                    builder.suggest(member.method_5477().getString());
                }
            }
        }
        
        return builder.buildFuture();
    };
    
    /**
     * StringArgumentType.word() reads a single token without spaces, so that is all the username
     * argument can hold.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
            .then(class_2170.method_9247("setowner")
                .then(class_2170.method_9244("username", StringArgumentType.word())
                    .suggests(TEAM_MEMBER_SUGGESTIONS)
                    .executes(TeamSetOwnerCommand::execute))));
    }
    
    /**
     * Returns 1 only when ownership actually moves. Every rejection, and every call that only asks
     * for confirmation, returns 0.
     */
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) {
            context.getSource().method_9213(class_2561.method_43470("Only players can execute this command!"));
            return 0;
        }
        
        String targetPlayerName = StringArgumentType.getString(context, "username");
        
        TeamManager manager = TeamManager.getInstance();
        
        // isInTeam is checked before getPlayerTeam, so a player outside any team gets a different
        // message from one whose team lookup comes back empty.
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
            player.method_64398(class_2561.method_43470("§cYou must be the team owner to transfer ownership!"));
            return 0;
        }
        
        // The typed name is resolved to a player, and a null result is reported as not online, so
        // this command cannot make an offline member the owner.
        class_3222 targetPlayer = context.getSource().method_9211()
            .method_3760().method_14566(targetPlayerName);
        
        if (targetPlayer == null) {
            player.method_64398(class_2561.method_43470("§cPlayer §f" + targetPlayerName + "§c is not online!"));
            return 0;
        }
        
        UUID targetPlayerId = targetPlayer.method_5667();
        
        if (!team.isMember(targetPlayerId)) {
            player.method_64398(class_2561.method_43470("§cPlayer §f" + targetPlayerName + "§c is not in your team!"));
            return 0;
        }
        
        if (targetPlayerId.equals(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou are already the team owner!"));
            return 0;
        }
        
        // Settings come from the server's persistent state. With skipConfirmations set, the
        // transfer happens on this first call, and pendingTransfers is neither read nor changed.
        TeamPersistentState state = TeamPersistentState.getServerState(context.getSource().method_9211());
        PlayerSettings settings = state.getPlayerSettings(player.method_5667());
        
        if (settings.isSkipConfirmations()) {
            if (manager.transferOwnership(team.getName(), player.method_5667(), targetPlayerId)) {
                player.method_64398(class_2561.method_43470("§aYou have transferred team ownership to §f" + targetPlayerName + "§a!"));
                targetPlayer.method_64398(class_2561.method_43470("§aYou are now the owner of team §f" + team.getName() + "§a!"));
                
                // Members are read after transferOwnership returns, and the old and new owners are
                // skipped by UUID, so only the other members get this notice. Members for whom the
                // lookup gives null are not told.
                for (UUID memberId : team.getMembers()) {
                    if (!memberId.equals(player.method_5667()) && !memberId.equals(targetPlayerId)) {
                        class_3222 member = context.getSource().method_9211()
                            .method_3760().method_14602(memberId);
                        if (member != null) {
                            member.method_64398(class_2561.method_43470("§e" + targetPlayerName + "§e is now the team owner!"));
                        }
                    }
                }
                
                XustomInitalizer.LOGGER.info("Player {} transferred team {} ownership to {}", 
                    player.method_5477().getString(), team.getName(), targetPlayerName);
                return 1;
            } else {
                player.method_64398(class_2561.method_43470("§cFailed to transfer ownership!"));
                return 0;
            }
        }
        
        // Only the caller's own pending request is consulted, and it counts only if it is less
        // than CONFIRMATION_TIMEOUT old. For example, a request made at t=1000 is confirmed by a
        // call at t=10999. At t=11000 it is treated as absent and gets replaced further down.
        PendingTransfer pending = pendingTransfers.get(player.method_5667());
        long currentTime = System.currentTimeMillis();
        
        if (pending != null && (currentTime - pending.timestamp) < CONFIRMATION_TIMEOUT) {
            // The same target confirms the request. A different target within the window replaces
            // the pending request and restarts the timer from the current time.
            if (pending.targetPlayerId.equals(targetPlayerId)) {
                if (manager.transferOwnership(team.getName(), player.method_5667(), targetPlayerId)) {
                    // The entry is removed only on success. After a failed transfer it stays with
                    // its old timestamp, so repeating the command inside the window tries the
                    // transfer again.
                    pendingTransfers.remove(player.method_5667());
                    player.method_64398(class_2561.method_43470("§aYou have transferred team ownership to §f" + targetPlayerName + "§a!"));
                    targetPlayer.method_64398(class_2561.method_43470("§aYou are now the owner of team §f" + team.getName() + "§a!"));
                    
                    for (UUID memberId : team.getMembers()) {
                        if (!memberId.equals(player.method_5667()) && !memberId.equals(targetPlayerId)) {
                            class_3222 member = context.getSource().method_9211()
                                .method_3760().method_14602(memberId);
                            if (member != null) {
                                member.method_64398(class_2561.method_43470("§e" + targetPlayerName + "§e is now the team owner!"));
                            }
                        }
                    }
                    
                    XustomInitalizer.LOGGER.info("Player {} transferred team {} ownership to {}", 
                        player.method_5477().getString(), team.getName(), targetPlayerName);
                    return 1;
                } else {
                    player.method_64398(class_2561.method_43470("§cFailed to transfer ownership!"));
                    return 0;
                }
            } else {
                pendingTransfers.put(player.method_5667(), new PendingTransfer(targetPlayerId, targetPlayerName, currentTime));
                player.method_64398(class_2561.method_43470("§e⚠ WARNING: Transferring ownership is permanent!"));
                player.method_64398(class_2561.method_43470("§eYou will transfer team ownership to §f" + targetPlayerName + "§e!"));
                player.method_64398(class_2561.method_43470("§eType §f/teamx setowner " + targetPlayerName + " §eagain within 10 seconds to confirm."));
                return 0;
            }
        }
        
        // Reached when there is no pending request or only an expired one. A fresh request is
        // stored, and the call returns 0 because nothing has changed yet.
        pendingTransfers.put(player.method_5667(), new PendingTransfer(targetPlayerId, targetPlayerName, currentTime));
        player.method_64398(class_2561.method_43470("§e⚠ WARNING: Transferring ownership is permanent!"));
        player.method_64398(class_2561.method_43470("§eYou will transfer team ownership to §f" + targetPlayerName + "§e!"));
        player.method_64398(class_2561.method_43470("§eType §f/teamx setowner " + targetPlayerName + " §eagain within 10 seconds to confirm."));
        return 0;
    }
    
    /**
     * Drops requests at or past CONFIRMATION_TIMEOUT, the same boundary execute uses, so anything
     * removed here would already be ignored there. An unconfirmed request leaves the map only here
     * or by being replaced.
     */
    public static void cleanupExpiredConfirmations() {
        long currentTime = System.currentTimeMillis();
        pendingTransfers.entrySet().removeIf(entry -> 
            (currentTime - entry.getValue().timestamp) >= CONFIRMATION_TIMEOUT);
    }
}
