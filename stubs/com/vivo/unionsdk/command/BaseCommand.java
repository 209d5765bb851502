/*
 * Stand-in for the channel union SDK's command base (outside code, not shipped here): commands are registered by
 * code and run when the channel app dispatches one with its parameters.
 */
package com.vivo.unionsdk.command;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCommand {

    private static final Map<Integer, BaseCommand> COMMANDS = new HashMap<>();

    private final int code;
    private Map<String, String> params = new HashMap<>();

    public BaseCommand(int code) {
        this.code = code;
    }

    public static void register(BaseCommand command) {
        COMMANDS.put(command.code, command);
    }

    /** A command from the channel app; false when no command has this code. */
    public static boolean dispatch(Context context, int code, Map<String, String> params, boolean result) {
        BaseCommand command = COMMANDS.get(code);
        if (command == null) {
            return false;
        }
        command.params = params;
        command.doExec(context, result);
        return true;
    }

    protected abstract void doExec(Context context, boolean result);

    public String getParam(String key) {
        return params.get(key);
    }
}
