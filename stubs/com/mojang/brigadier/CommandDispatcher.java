// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses a line against them,
// runs the command it reaches and gives the suggestions for the word being typed.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = follow(new StringReader(input, 0), context);
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** The suggestions for the last word of the input (everything after its last space). */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int split = input.lastIndexOf(' ');
        String partial = input.substring(split + 1);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = split < 0 ? root : follow(new StringReader(input.substring(0, split), 0), context);
        List<String> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.getType() == null) {
                if (child.getName().startsWith(partial)) {
                    result.add(child.getName());
                }
            } else if (child.getCustomSuggestions() != null) {
                // Custom suggestions get an empty SuggestionsBuilder that never sees the partial
                // word, whereas Brigadier's builder carries the input and its start so providers
                // can match against it.
                result.addAll(child.getCustomSuggestions().getSuggestions(context, new SuggestionsBuilder()).join().getList());
            }
        }
        return result;
    }

    private CommandNode<S> follow(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position " + reader.getCursor());
                }
                reader.skip();
            }
            node = next(node, reader, context);
        }
        return node;
    }

    private CommandNode<S> next(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        String rest = reader.getRemaining();
        for (CommandNode<S> child : node.getChildren()) {
            String name = child.getName();
            if (child.getType() == null && child.canUse(context.getSource())
                    && (rest.equals(name) || rest.startsWith(name + " "))) {
                reader.setCursor(reader.getCursor() + name.length());
                return child;
            }
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() != null && child.canUse(context.getSource())) {
                int start = reader.getCursor();
                try {
                    context.putArgument(child.getName(), child.getType().parse(reader));
                    return child;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    error = e;
                }
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at: " + rest);
    }
}
