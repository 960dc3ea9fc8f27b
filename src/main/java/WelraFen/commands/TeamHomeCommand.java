/*
 * Registers "/teamx home", which teleports a team member to the team's stored home, and "/teamx
 * home set", with which the owner stores the current block position and dimension as that home.
 * The home lives on the Team as three integer coordinates plus the dimension identifier in string
 * form. Setting writes these values and then calls method_80 on the server's TeamPersistentState.
 * Teleporting parses the string back into a dimension key and resolves it against the server's
 * levels. Both paths share the same player, membership and team-lookup guards, reply with colored
 * chat messages, and return 1 on success or 0 otherwise.
 */
package WelraFen.commands;

import WelraFen.Team;
import WelraFen.TeamManager;
import WelraFen.TeamPersistentState;
import WelraFen.XustomInitalizer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class TeamHomeCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // "home" is executable on its own and also has a "set" child, so "/teamx home" and "/teamx
        // home set" reach different methods.
        dispatcher.register(
            class_2170.method_9247("teamx")
                .then(class_2170.method_9247("home")
                    .executes(TeamHomeCommand::executeHome)
                    .then(class_2170.method_9247("set")
                        .executes(TeamHomeCommand::executeSetHome)
                    )
                )
        );
    }

    private static int executeHome(CommandContext<class_2168> context) {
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
        if (!teamOpt.isPresent()) {
            player.method_64398(class_2561.method_43470("§cFailed to retrieve your team!"));
            return 0;
        }

        Team team = teamOpt.get();

        // hasHome is checked before the coordinates are read, so a team without a home never
        // reaches the dimension lookup.
        if (!team.hasHome()) {
            player.method_64398(class_2561.method_43470("§cYour team doesn't have a home set! The team owner can set one with §6/teamx home set"));
            return 0;
        }

        // Get team home location
        int homeX = team.getHomeX();
        int homeY = team.getHomeY();
        int homeZ = team.getHomeZ();
        String homeDimensionKey = team.getHomeDimension();

        // Parse dimension
        class_2960 dimensionLocation = class_2960.method_60654(homeDimensionKey);
        class_5321<class_1937> dimensionKey = class_5321.method_29179(class_7924.field_41223, dimensionLocation);
        class_3218 targetLevel = context.getSource().method_9211().method_3847(dimensionKey);

        // A null level means no loaded level matches the stored dimension. The home is left as it
        // is, and a warning is logged with the raw key.
        if (targetLevel == null) {
            player.method_64398(class_2561.method_43470("§cFailed to find the home dimension! It may have been deleted."));
            XustomInitalizer.LOGGER.warn("Team {} has home in invalid dimension: {}", team.getName(), homeDimensionKey);
            return 0;
        }

        // Teleport player to home
        try {
            // Comparing the level objects by reference decides between the same-dimension and
            // cross-dimension teleport calls.
            if (player.method_51469() == targetLevel) {
                // Same dimension teleport
                player.method_5859(homeX + 0.5, homeY, homeZ + 0.5);
            } else {
                // Cross-dimension teleport
                player.method_48105(
                    targetLevel,
                    homeX + 0.5,
                    homeY,
                    homeZ + 0.5,
                    java.util.Collections.emptySet(), // No relative flags
                    player.method_36454(),
                    player.method_36455(),
                    false
                );
            }

            player.method_64398(class_2561.method_43470("§aTeleported to team home!"));
            XustomInitalizer.LOGGER.info("Player {} teleported to team {} home at [{}, {}, {}] in {}",
                player.method_5477().getString(), team.getName(), homeX, homeY, homeZ, homeDimensionKey);
            return 1;

        } catch (Exception e) {
            player.method_64398(class_2561.method_43470("§cFailed to teleport to team home!"));
            XustomInitalizer.LOGGER.error("Failed to teleport player {} to team home", player.method_5477().getString(), e);
            return 0;
        }
    }

    private static int executeSetHome(CommandContext<class_2168> context) {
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
        if (!teamOpt.isPresent()) {
            player.method_64398(class_2561.method_43470("§cFailed to retrieve your team!"));
            return 0;
        }

        Team team = teamOpt.get();

        if (!team.isOwner(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cOnly the team owner can set the team home!"));
            return 0;
        }

        // Get player's current position
        class_2338 pos = player.method_24515();
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        class_5321<class_1937> dimension = player.method_51469().method_27983();
        // Stored in the identifier's string form, which is exactly what executeHome parses back.
        String dimensionKey = dimension.method_29177().toString();

        // Set team home
        team.setHome(x, y, z, dimensionKey);

        // Save the team data
        TeamPersistentState state = TeamPersistentState.getServerState(context.getSource().method_9211());
        state.method_80();

        player.method_64398(class_2561.method_43470("§aTeam home set to your current location!"));
        // Echoes the exact integers and dimension string that were stored.
        player.method_64398(class_2561.method_43470("§7Location: §f[" + x + ", " + y + ", " + z + "] in dimension " + dimensionKey));
        XustomInitalizer.LOGGER.info("Player {} set team {} home to [{}, {}, {}] in {}",
            player.method_5477().getString(), team.getName(), x, y, z, dimensionKey);
        return 1;
    }
}
