/* Stand-in for Brigadier's CommandContext: what a command runs with; the mod's commands read nothing of it. */
package com.mojang.brigadier.context;

public final class CommandContext<S> {
}
