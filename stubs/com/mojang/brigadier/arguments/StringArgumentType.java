// Stand-in for Brigadier's StringArgumentType, word() form only.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** A word is one or more of the characters Brigadier reads unquoted. */
    public boolean accepts(String word) {
        return word.matches("[0-9A-Za-z_.+-]+");
    }
}
