// Stand-in for Brigadier's CommandSyntaxException: an input the dispatcher cannot parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain message, where Brigadier's takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
