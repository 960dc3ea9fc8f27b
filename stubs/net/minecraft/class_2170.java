// Stand-in for Minecraft's CommandManager: the dispatcher, filled by the registration callbacks as
// Fabric does when the manager is made; runs a command line and sends a player their command tree.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        CommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(dispatcher, new class_7157(), class_5364.field_25419));
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (without its slash); errors go back to the source, as the game does. */
    public void method_44252(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /** Sends the player the commands they may use: the root commands with their literal subcommands. */
    public void method_9241(class_3222 player) {
        class_2168 source = new class_2168(player.method_51469().method_8503(), player);
        List<String> commands = new ArrayList<>();
        for (CommandNode<class_2168> node : dispatcher.getRoot().getChildren()) {
            if (node.canUse(source)) {
                List<String> subcommands = new ArrayList<>();
                node.getChildren().stream().filter(child -> child.getType() == null && child.canUse(source))
                    .forEach(child -> subcommands.add(child.getName()));
                commands.add(node.getName() + (subcommands.isEmpty() ? "" : " " + subcommands));
            }
        }
        player.received.add("[commands] " + String.join(", ", commands));
    }

    public enum class_5364 {
        field_25419
    }
}
