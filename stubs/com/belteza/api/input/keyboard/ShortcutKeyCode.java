// Stand-in for the host program's API.
package com.belteza.api.input.keyboard;

public class ShortcutKeyCode {

	final int keyCode;

	public ShortcutKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}
}
