// Stand-in for the host program's viewer: paints a plain picture instead of rendering.
package com.belteza.api.rendering.local;

import java.awt.Color;
import java.awt.Graphics;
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
		BufferedImage image = new BufferedImage(frameWidth < 0 ? getWidth() : frameWidth, frameHeight < 0 ? getHeight() : frameHeight,
				alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		return image;
	}

	protected void paintComponent(Graphics g) {
		g.drawImage(grabFrame(false), 0, 0, null);
	}
}
