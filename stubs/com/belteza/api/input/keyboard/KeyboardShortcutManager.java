// Stand-in for the host program's API.
package com.belteza.api.input.keyboard;

import java.util.HashMap;
import java.util.Map;

public class KeyboardShortcutManager {

	private static final KeyboardShortcutManager INSTANCE = new KeyboardShortcutManager();
	private final Map<String, Shortcut> shortcuts = new HashMap<>();

	public static KeyboardShortcutManager getInstance() {
		return INSTANCE;
	}

	public Shortcut syncShortcut(Shortcut shortcut) {
		return shortcuts.computeIfAbsent(shortcut.id, id -> shortcut);
	}
}
