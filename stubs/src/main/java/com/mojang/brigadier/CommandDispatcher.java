/* Stand-in for Brigadier's CommandDispatcher: the command tree and the completions it offers. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Literals that complete the last word of the input, after following the words before it. */
    public List<String> getCompletionSuggestions(String input) {
        String[] words = input.split(" ", -1);
        LiteralArgumentBuilder<S> node = root;
        for (int i = 0; i < words.length - 1 && node != null; i++) node = node.getChildren().get(words[i]);
        List<String> out = new ArrayList<>();
        if (node == null) return out;
        for (String literal : node.getChildren().keySet()) if (literal.startsWith(words[words.length - 1])) out.add(literal);
        return out;
    }
}
