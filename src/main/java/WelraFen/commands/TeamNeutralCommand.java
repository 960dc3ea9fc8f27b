/*
 * Handles `/teamx neutral <team>`, which lets a team owner reset a non-neutral relation with
 * another team to NEUTRAL on both sides and notify both teams. After a chain of checks, the change
 * is applied at once when the owner's PlayerSettings skip confirmations. Otherwise it needs a
 * repeat of the same command, for the same target, within ten seconds. Pending confirmations live
 * in a static map keyed by player UUID and hold the target name, so switching targets restarts the
 * countdown. Tab completion offers every stored team name except the caller's own.
 */
package WelraFen.commands;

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
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamNeutralCommand {
    /**
     * One owner's pending neutral request. It stores the target so a confirmation only counts when
     * the repeated command names the same team.
     */
    private static class ConfirmationData {
        String targetTeamName;
        long timestamp;

        ConfirmationData(String targetTeamName, long timestamp) {
            this.targetTeamName = targetTeamName;
            this.timestamp = timestamp;
        }
    }

    private static final Map<UUID, ConfirmationData> pendingConfirmations = new HashMap<>();
    /**
     * 10000 ms matches the "10 seconds" shown in sendConfirmationMessage.
     */
    private static final long CONFIRMATION_TIMEOUT = 10000L;

    /**
     * Suggests nothing for non-player sources or players without a team. Otherwise it offers every
     * key of the persistent team map except the caller's own team name.
     */
    private static final SuggestionProvider<class_2168> TEAM_SUGGESTIONS = (context, builder) -> {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return builder.buildFuture();

        TeamManager manager = TeamManager.getInstance();
        Team playerTeam = manager.getPlayerTeam(player.method_5667()).orElse(null);
        if (playerTeam == null) return builder.buildFuture();

        TeamPersistentState state = TeamPersistentState.getServerState(context.getSource().method_9211());
        for (String teamName : state.getTeams().keySet()) {
            if (!teamName.equals(playerTeam.getName())) {
                builder.suggest(teamName);
            }
        }

        return builder.buildFuture();
    };

    /**
     * StringArgumentType.word() reads one unquoted token limited to letters, digits, '_', '-', '.'
     * and '+'. A team name containing other characters, such as a space, cannot be typed here.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
                .then(class_2170.method_9247("neutral")
                        .then(class_2170.method_9244("team", StringArgumentType.word())
                                .suggests(TEAM_SUGGESTIONS)
                                .executes(context -> execute(context))
                        )
                )
        );
    }

    /**
     * The checks run in this order: player, membership, ownership, target exists, target is not
     * self, not already neutral. Each failure returns 0 before any pending state is written.
     */
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) {
            context.getSource().method_9213(class_2561.method_43470("Only players can execute this command!"));
            return 0;
        }

        String targetTeamName = StringArgumentType.getString(context, "team");
        TeamManager manager = TeamManager.getInstance();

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
            player.method_64398(class_2561.method_43470("§cOnly the team owner can set relations!"));
            return 0;
        }

        if (!manager.teamExists(targetTeamName)) {
            player.method_64398(class_2561.method_43470("§cTeam §f" + targetTeamName + "§c does not exist!"));
            return 0;
        }

        // The existence check above passes for the caller's own team, so self-targeting is only
        // caught here.
        if (team.getName().equals(targetTeamName)) {
            player.method_64398(class_2561.method_43470("§cYou cannot set a relation with your own team!"));
            return 0;
        }

        RelationType currentRelation = team.getRelationWith(targetTeamName);
        // An already neutral target returns without arming a confirmation, so the "already
        // neutral" reply never starts a countdown.
        if (currentRelation == RelationType.NEUTRAL) {
            player.method_64398(class_2561.method_43470("§eTeam §f" + targetTeamName + "§e is already neutral!"));
            return 0;
        }

        TeamPersistentState state = TeamPersistentState.getServerState(context.getSource().method_9211());
        PlayerSettings settings = state.getPlayerSettings(player.method_5667());

        // A missing target only skips the target-side update and the notifications below. The
        // own-side change still happens.
        Team targetTeam = manager.getTeam(targetTeamName).orElse(null);

        // Check if skip confirmations is enabled
        if (settings.isSkipConfirmations()) {
            // setTeamRelation changes the caller's side. The direct setRelation call on targetTeam
            // below changes the other side, making the break bidirectional. Both teams then
            // receive the same broadcast.
            if (manager.setTeamRelation(team.getName(), player.method_5667(), targetTeamName, RelationType.NEUTRAL)) {
                // Update target team's side
                if (targetTeam != null) {
                    targetTeam.setRelation(team.getName(), RelationType.NEUTRAL);

                    class_2561 breakMessage = class_2561.method_43470("§cAlliance between §f" + team.getName() + " §cand §f" + targetTeamName + " §chas been broken!");
                    manager.notifyTeamMembersAlliance(team, breakMessage);
                    manager.notifyTeamMembersAlliance(targetTeam, breakMessage);
                }

                player.method_64398(class_2561.method_43470("§eSet §f" + targetTeamName + "§e as neutral!"));
                XustomInitalizer.LOGGER.info("Team {} set {} as neutral (bidirectional break)", team.getName(), targetTeamName);
                return 1;
            } else {
                player.method_64398(class_2561.method_43470("§cFailed to set neutral relation!"));
                return 0;
            }
        }

        ConfirmationData pending = pendingConfirmations.get(player.method_5667());
        long currentTime = System.currentTimeMillis();

        // Example: `/teamx neutral B` at t=0 stores (B, 0). `/teamx neutral C` at t=3000 is inside
        // the window but names another target, so it is replaced by (C, 3000) and prompts again.
        // `/teamx neutral C` at t=9000 gives 6000 < 10000 with a matching target, so the change is
        // applied.
        if (pending != null && (currentTime - pending.timestamp) < CONFIRMATION_TIMEOUT) {
            if (pending.targetTeamName.equals(targetTeamName)) {
                if (manager.setTeamRelation(team.getName(), player.method_5667(), targetTeamName, RelationType.NEUTRAL)) {
                    // Update target team's side
                    if (targetTeam != null) {
                        targetTeam.setRelation(team.getName(), RelationType.NEUTRAL);

                        class_2561 breakMessage = class_2561.method_43470("§cAlliance between §f" + team.getName() + " §cand §f" + targetTeamName + " §chas been broken!");
                        manager.notifyTeamMembersAlliance(team, breakMessage);
                        manager.notifyTeamMembersAlliance(targetTeam, breakMessage);
                    }

                    // The entry is removed only on success. If setTeamRelation fails, it stays,
                    // and a repeat within the window tries the change again without a new prompt.
                    pendingConfirmations.remove(player.method_5667());
                    player.method_64398(class_2561.method_43470("§eSet §f" + targetTeamName + "§e as neutral!"));
                    XustomInitalizer.LOGGER.info("Team {} set {} as neutral (bidirectional break)", team.getName(), targetTeamName);
                    return 1;
                } else {
                    player.method_64398(class_2561.method_43470("§cFailed to set neutral relation!"));
                    return 0;
                }
            } else {
                pendingConfirmations.put(player.method_5667(), new ConfirmationData(targetTeamName, currentTime));
                sendConfirmationMessage(player, targetTeamName, currentRelation);
                return 0;
            }
        } else {
            // A missing or expired entry starts a fresh countdown from the current time.
            pendingConfirmations.put(player.method_5667(), new ConfirmationData(targetTeamName, currentTime));
            sendConfirmationMessage(player, targetTeamName, currentRelation);
            return 0;
        }
    }

    /**
     * Any relation other than NEUTRAL is labelled "ally". NEUTRAL never arrives here because
     * execute returns earlier for it.
     */
    private static void sendConfirmationMessage(class_3222 player, String targetTeamName, RelationType currentRelation) {
        String currentRelationStr = currentRelation == RelationType.NEUTRAL ? "neutral" : "ally";
        player.method_64398(class_2561.method_43470("§eYou are about to change your relation with §f" + targetTeamName + "§e from §f" + currentRelationStr + "§e to §7neutral§e."));
        player.method_64398(class_2561.method_43470("§eType §f/teamx neutral " + targetTeamName + " §eagain within 10 seconds to confirm."));
    }

    public static void cleanupExpiredConfirmations() {
        long currentTime = System.currentTimeMillis();
        // Same boundary as execute: an entry whose age is 10000 ms or more is dropped.
        pendingConfirmations.entrySet().removeIf(entry -> (currentTime - entry.getValue().timestamp) >= CONFIRMATION_TIMEOUT);
    }
}
