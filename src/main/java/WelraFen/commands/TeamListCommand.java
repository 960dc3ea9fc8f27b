/*
 * Handles `/teamx list`, which shows every team stored in the server's TeamPersistentState to the
 * calling player. Teams are ordered by member count, largest first, with ties broken by name. Each
 * line gets a short positional label, the name rendered in the team's color, and its member count.
 */
package WelraFen.commands;

import WelraFen.Team;
import WelraFen.TeamPersistentState;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeamListCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("teamx")
                .then(class_2170.method_9247("list")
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

        // Copies the map's values into a new list so sorting does not touch the persistent state's
        // collection.
        List<Team> teams = new ArrayList<>(TeamPersistentState.getServerState(context.getSource().method_9211())
                .getTeams().values());

        if (teams.isEmpty()) {
            player.method_64398(class_2561.method_43470("§7No teams exist yet!"));
            // An empty registry still counts as success (1); only a non-player caller returns 0.
            return 1;
        }

        // Sort teams by member count (descending, high to low), then alphabetically if equal
        teams.sort(Comparator
                .comparingInt(Team::getMemberCount).reversed()
                .thenComparing(Team::getName));

        player.method_64398(class_2561.method_43470("§e§l=== Teams List ==="));

        for (int i = 0; i < teams.size(); i++) {
            Team team = teams.get(i);
            String identifier = getIdentifier(i);

            // Create a text component with the team's color
            class_2561 message = class_2561.method_43470("§7[" + identifier + "] ")
                    .method_10852(class_2561.method_43470(team.getName()).method_27692(team.getColor()))
                    .method_10852(class_2561.method_43470(" §7(" + team.getMemberCount() + " member" +
                            (team.getMemberCount() == 1 ? "" : "s") + ")"));

            player.method_64398(message);
        }

        return 1;
    }

    /**
     * Index 0–8 becomes "1"–"9" and index 9 onward becomes letters: 9 → "a", 10 → "b", 34 → "z".
     * Past that, the character arithmetic keeps going beyond 'z', so index 35 yields "{".
     */
    private static String getIdentifier(int index) {
        if (index < 9) {
            return String.valueOf(index + 1);
        } else {
            return String.valueOf((char)('a' + (index - 9)));
        }
    }
}
