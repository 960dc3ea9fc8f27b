/*
 * Registers a "/teamx color <color>" command that lets a team's owner recolor the team. The
 * executor runs a chain of guards: the source must be a player, who must be in a team, whose team
 * lookup must succeed, who must own it, and whose input must be on the whitelist and resolve to a
 * formatting value. Each failed guard messages the player and returns 0. Only after all of them
 * does it hand the change to TeamManager.changeTeamColor. Suggestions and validation read the same
 * VALID_COLORS list, so what is offered is exactly what is accepted.
 */
package WelraFen.commands;

import WelraFen.Team;
import WelraFen.TeamManager;
import WelraFen.XustomInitalizer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamColorCommand {
    /**
     * Whitelist of accepted names in upper case. Input is upper-cased before the contains check,
     * so "red" and "Red" both match. This order is also the order shown in suggestions and in the
     * invalid-color message.
     */
    private static final List<String> VALID_COLORS = Arrays.asList(
        "RED", "BLUE", "GREEN", "YELLOW", "AQUA", "GOLD", "WHITE", "LIGHT_PURPLE"
    );

    /**
     * Offers every whitelisted name, whatever the player has typed so far.
     */
    private static final SuggestionProvider<class_2168> COLOR_SUGGESTIONS = (context, builder) -> {
        VALID_COLORS.forEach(builder::suggest);
        return builder.buildFuture();
    };

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("teamx")
                .then(class_2170.method_9247("color")
                    .then(class_2170.method_9244("color", StringArgumentType.word())
                        .suggests(COLOR_SUGGESTIONS)
                        .executes(TeamColorCommand::execute)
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

        // Upper-casing makes the whitelist check case-insensitive; for example, "light_purple"
        // becomes "LIGHT_PURPLE" and passes.
        String colorInput = StringArgumentType.getString(context, "color").toUpperCase();
        TeamManager manager = TeamManager.getInstance();

        if (!manager.isInTeam(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou are not in a team!"));
            return 0;
        }

        // Membership was already confirmed, yet the lookup can still come back empty; that case
        // gets its own message instead of an exception from get().
        Optional<Team> teamOpt = manager.getPlayerTeam(player.method_5667());
        if (!teamOpt.isPresent()) {
            player.method_64398(class_2561.method_43470("§cFailed to retrieve your team!"));
            return 0;
        }

        Team team = teamOpt.get();
        if (!team.isOwner(player.method_5667())) {
            player.method_64398(class_2561.method_43470("§cYou must be the team owner to change the color!"));
            return 0;
        }

        // Validate the color
        if (!VALID_COLORS.contains(colorInput)) {
            player.method_64398(class_2561.method_43470("§cInvalid color. Valid colors are: " + String.join(", ", VALID_COLORS)));
            return 0;
        }

        // The name is lower-cased again for the formatting lookup. A null result is reported as a
        // parse failure rather than passed on to the manager.
        class_124 color = class_124.method_533(colorInput.toLowerCase());
        if (color == null) {
            player.method_64398(class_2561.method_43470("§cFailed to parse color!"));
            return 0;
        }

        // The player's UUID is passed along with the team name, and a false result falls through
        // to the generic failure message.
        if (manager.changeTeamColor(team.getName(), player.method_5667(), color)) {
            // The color name is appended as a separate text component styled with the new color,
            // so only that word is shown in it.
            player.method_64398(class_2561.method_43470("§aTeam color changed to ").method_10852(
                class_2561.method_43470(colorInput + "!").method_27692(color)
            ));
            XustomInitalizer.LOGGER.info("Player {} changed team {} color to {}", player.method_5477().getString(), team.getName(), colorInput);
            return 1;
        } else {
            player.method_64398(class_2561.method_43470("§cFailed to change team color!"));
            return 0;
        }
    }
}
