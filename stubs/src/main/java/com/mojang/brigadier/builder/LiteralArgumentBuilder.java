/* Stand-in for Brigadier's LiteralArgumentBuilder: a literal node with its children, used as the tree itself. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.put(child.literal, child);
        return this;
    }

    /** The stand-in runs no client command: ALLOW_COMMAND takes typed commands, the tree feeds completions. */
    public LiteralArgumentBuilder<S> executes(Command<S> command) { return this; }

    public Map<String, LiteralArgumentBuilder<S>> getChildren() { return children; }
}
