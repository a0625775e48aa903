// Stand-in for the host program's viewer.
package com.belteza.api.rendering.local;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class LocalViewer extends JComponent {

	private int frameWidth = -1, frameHeight = -1;

	public LocalViewer() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
	}

	public void setupFrame(int width, int height) {
		frameWidth = width;
		frameHeight = height;
	}

	public BufferedImage grabFrame(boolean alpha) {
		return new BufferedImage(frameWidth < 0 ? getWidth() : frameWidth, frameHeight < 0 ? getHeight() : frameHeight, BufferedImage.TYPE_INT_ARGB);
	}
}
