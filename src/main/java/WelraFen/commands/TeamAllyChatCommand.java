/*
 * Sends an ally chat message from a player to every online member of their own team and of each
 * team that getBidirectionalAllies returns for it, and registers this as teamx allychat. The same
 * sendAllyChat method serves the ac alias, so both entries share validation, formatting and
 * delivery. The text is built once and the same component goes to every recipient.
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

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamAllyChatCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
            .then(class_2170.method_9247("allychat")
                .requires(source -> {
                    // Always allow for console
                    class_3222 player = source.method_44023();
                    // Non-player sources always pass so the branch stays visible to them, but
                    // sendAllyChat then rejects them with an error.
                    if (player == null) {
                        return true;
                    }
                    
                    // Hide /teamx allychat if the /ac alias is enabled
                    TeamPersistentState state = TeamPersistentState.getServerState(source.method_9211());
                    PlayerSettings settings = state.getPlayerSettings(player.method_5667());
                    // Hidden exactly when the ac alias is on, so a player sees only one of the two
                    // ways to send ally chat.
                    return !settings.isUseAcAlias();
                })
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                    .executes(TeamAllyChatCommand::sendAllyChat))
            )
        );
    }
    
    public static int sendAllyChat(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        // Every failure path returns 0; once the message is built the method returns 1 no matter
        // how many recipients were online.
        if (player == null) {
            context.getSource().method_9213(class_2561.method_43470("Only players can execute this command!"));
            return 0;
        }
        
        TeamManager manager = TeamManager.getInstance();
        
        // Check if player is in a team
        if (!manager.isInTeam(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou are not in a team!"));
            return 0;
        }
        
        // Checked separately from isInTeam, so an empty Optional still ends the command cleanly
        // even after that check passed.
        Optional<Team> teamOpt = manager.getPlayerTeam(player.method_5667());
        if (teamOpt.isEmpty()) {
            player.method_64398(class_2561.method_43470("§cFailed to retrieve team information!"));
            return 0;
        }
        
        Team team = teamOpt.get();
        String message = StringArgumentType.getString(context, "message");
        
        // Format the ally chat message with team color prefix
        String teamColorCode = team.getColor().toString();
        String senderName = player.method_5477().getString();
        String teamName = team.getName();
        class_2561 formattedMessage = class_2561.method_43470(
            "§b[Ally] " + teamColorCode + "[" + teamName + "] §f" + senderName + ": §7" + message
        );
        
        // Get all allied teams and collect their members
        Set<UUID> recipients = new HashSet<>();
        
        // Add own team members
        recipients.addAll(team.getMembers());
        
        // Add allied team members (bidirectional only)
        Set<String> alliedTeamNames = manager.getBidirectionalAllies(teamName);
        // Recipients are collected in a set, so a member reachable through more than one team gets
        // the message once; ally names that no longer resolve to a team are skipped.
        for (String allyTeamName : alliedTeamNames) {
            Optional<Team> allyTeamOpt = manager.getTeam(allyTeamName);
            if (allyTeamOpt.isPresent()) {
                recipients.addAll(allyTeamOpt.get().getMembers());
            }
        }
        
        // Send ally chat message to all recipients who are online
        int recipientCount = 0;
        for (UUID recipientId : recipients) {
            // Offline members give null from the player lookup and are skipped, so recipientCount
            // counts only copies actually sent.
            class_3222 recipient = context.getSource().method_9211().method_3760().method_14602(recipientId);
            if (recipient != null) {
                recipient.method_64398(formattedMessage);
                recipientCount++;
            }
        }
        
        // Log the ally chat message server-side
        XustomInitalizer.LOGGER.info("Ally chat message from {} in team {} (to {} allied teams, {} online recipients): {}", 
            senderName, teamName, alliedTeamNames.size(), recipientCount, message);
        
        return 1;
    }
}
