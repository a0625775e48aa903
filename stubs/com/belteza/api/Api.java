// Stand-in for the host program's API.
package com.belteza.api;

import java.awt.Image;

import javax.swing.ImageIcon;

public class Api {

	public static ImageIcon resizeIcon(ImageIcon icon) {
		return new ImageIcon(icon.getImage().getScaledInstance(24, 24, Image.SCALE_SMOOTH));
	}
}
