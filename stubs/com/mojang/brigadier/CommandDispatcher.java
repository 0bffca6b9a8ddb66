// Stand-in for Brigadier's CommandDispatcher: parses by spaces and walks literal and argument nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> nodes = roots;
        ArgumentBuilder<S, ?> at = null;
        Map<String, Object> args = new HashMap<>();
        // Splits on spaces and tries nodes in registration order, so an earlier argument node can
        // take a word meant for a literal; Brigadier prefers a matching literal and reads quoted
        // strings.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException bad = null;
            for (ArgumentBuilder<S, ?> n : nodes) {
                if (!n.getRequirement().test(source)) continue;
                if (n instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)) {
                    next = n;
                    break;
                }
                if (n instanceof RequiredArgumentBuilder<?, ?> r) {
                    try {
                        args.put(r.getName(), r.getType().parse(word));
                        next = n;
                        break;
                    } catch (CommandSyntaxException e) {
                        bad = e;
                    }
                }
            }
            if (next == null) throw bad != null ? bad : new CommandSyntaxException("Unknown or incomplete command: " + input);
            at = next;
            nodes = next.getArguments();
        }
        if (at == null || at.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return at.getCommand().run(new CommandContext<>(source, args));
    }
}
