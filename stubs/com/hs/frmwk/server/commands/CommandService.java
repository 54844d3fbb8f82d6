// Replacement written for this project: the server handed to dispatchers (no members are used).
package com.hs.frmwk.server.commands;

public interface CommandService {
}
