/*
 * Handles `/teamx relations`, which shows the caller's team's diplomatic picture. That means
 * mutual alliances, at most one outgoing alliance request, and every unexpired incoming request.
 * It first prunes expired requests in the persistent state. A team counts as an ally only when
 * each side's relation map records ALLY toward the other. If all three sections are empty, a
 * fallback line is printed. A closing note about neutral defaults is always sent.
 */
package WelraFen.commands;

import WelraFen.AllianceRequest;
import WelraFen.RelationType;
import WelraFen.Team;
import WelraFen.TeamManager;
import WelraFen.TeamPersistentState;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamRelationsCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
                .then(class_2170.method_9247("relations")
                        .executes(context -> execute(context))
                )
        );
    }

    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) {
            context.getSource().method_9213(class_2561.method_43470("Only players can execute this command!"));
            return 0;
        }

        TeamManager manager = TeamManager.getInstance();
        // Reads state through the manager rather than by looking it up from the server. Both the
        // pruning and the request queries below use this instance.
        TeamPersistentState state = manager.getPersistentState();

        // Pruning runs before the membership check, so it happens even when the caller is not in a
        // team.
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

        player.method_64398(class_2561.method_43470("§e§l=== Team Relations for " + team.getName() + " ==="));

        // Collects only mutual alliances. A one-sided ALLY entry, or one naming a team that no
        // longer exists, is left out.
        List<String> bidirectionalAllies = new ArrayList<>();

        Map<String, RelationType> relations = team.getRelations();

        for (Map.Entry<String, RelationType> entry : relations.entrySet()) {
            if (entry.getValue() == RelationType.ALLY) {
                String allyTeamName = entry.getKey();

                Optional<Team> allyTeam = manager.getTeam(allyTeamName);
                if (allyTeam.isPresent()) {
                    RelationType allyRelation = allyTeam.get().getRelationWith(team.getName());
                    if (allyRelation == RelationType.ALLY) {
                        bidirectionalAllies.add(allyTeamName);
                    }
                }
            }
        }

        if (!bidirectionalAllies.isEmpty()) {
            player.method_64398(class_2561.method_43470("§a§lAllies (Mutual):"));
            for (String ally : bidirectionalAllies) {
                player.method_64398(class_2561.method_43470("  §a• §f" + ally));
            }
        }

        // The state is queried by the caller's team name and returns an Optional, so at most one
        // outgoing request is listed.
        Optional<AllianceRequest> outgoingRequest = state.getOutgoingRequest(team.getName());
        if (outgoingRequest.isPresent()) {
            AllianceRequest request = outgoingRequest.get();
            long seconds = request.getTimeRemainingSeconds();
            player.method_64398(class_2561.method_43470("§e§lPending Outgoing Request:"));
            player.method_64398(class_2561.method_43470("  §e→ §f" + request.getToTeam() + " §7(expires in " + seconds + "s)"));
        }

        // Incoming requests are found by scanning every pending request for one addressed to this
        // team. Expired ones are filtered again here as well as by the earlier pruning.
        List<AllianceRequest> incomingRequests = new ArrayList<>();
        for (AllianceRequest request : state.getPendingRequests().values()) {
            if (request.getToTeam().equals(team.getName()) && !request.isExpired()) {
                incomingRequests.add(request);
            }
        }

        if (!incomingRequests.isEmpty()) {
            player.method_64398(class_2561.method_43470("§e§lIncoming Alliance Requests:"));
            for (AllianceRequest request : incomingRequests) {
                long seconds = request.getTimeRemainingSeconds();
                player.method_64398(class_2561.method_43470("  §e← §f" + request.getFromTeam() + " §7(expires in " + seconds + "s)"));
                // The hint points to the `ally` and `deny` subcommands, with the sender's team
                // name filled in as their argument.
                player.method_64398(class_2561.method_43470("     §7Use §f/teamx ally " + request.getFromTeam() + " §7to accept or §f/teamx deny " + request.getFromTeam() + " §7to deny"));
            }
        }

        // The fallback appears only when no section above printed anything.
        if (bidirectionalAllies.isEmpty() && outgoingRequest.isEmpty() && incomingRequests.isEmpty()) {
            player.method_64398(class_2561.method_43470("§7No alliances or pending requests."));
        }

        player.method_64398(class_2561.method_43470("§7All other teams are §7neutral§7 by default."));

        return 1;
    }
}
