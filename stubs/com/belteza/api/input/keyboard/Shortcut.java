// Stand-in for the host program's API.
package com.belteza.api.input.keyboard;

import java.awt.event.KeyEvent;

public class Shortcut {

	final String id;
	private final ShortcutKeyCode key;
	private final boolean shift, alt, ctrl;

	public Shortcut(String id, String name, ShortcutKeyCode key, boolean shift, boolean alt, boolean ctrl) {
		this.id = id;
		this.key = key;
		this.shift = shift;
		this.alt = alt;
		this.ctrl = ctrl;
	}

	public boolean isEvent(KeyEvent e) {
		return e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == key.keyCode
				&& e.isShiftDown() == shift && e.isAltDown() == alt && e.isControlDown() == ctrl;
	}
}
