/*
 * Draws the board background once into an off-screen image and copies that image on each paint.
 * renderBuffer() scales the marble icon by the layout scale, lays the layout's from and to images
 * over it, publishes the scale to Projectile.scale and sizes the component to the result. Calling
 * it again after the scale changes rebuilds the buffer.
 */
package board.ui;

import board.Main;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public final class BoardBackground extends JComponent {
    private Image buffer;
    private BoardPanel board;

    public BoardBackground(BoardPanel board) {
        super();
        this.board = board;
        this.renderBuffer();
    }

    public final void renderBuffer() {
        double scale = this.board.layout.getScale();
        ImageIcon bgIcon = Main.marbleBackgroundIcon;
        Image base = bgIcon.getImage();

        Projectile.scale = scale;
        // Example: a 600 by 400 icon at scale 1.5 gives a 900 by 600 buffer, with the from image
        // at (79, 1) and the to image at (79, 484), since each position is truncated to int.
        BufferedImage img = new BufferedImage((int) ((double) bgIcon.getIconWidth() * scale), (int) ((double) bgIcon.getIconHeight() * scale), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.createGraphics();
        g.drawImage(base, 0, 0, (int) ((double) bgIcon.getIconWidth() * scale), (int) ((double) bgIcon.getIconHeight() * scale), this);
        g.drawImage(this.board.layout.fromImage, (int) (53.0D * scale), (int) (1.0D * scale), this.board.layout.getFromWidth(), this.board.layout.getFromHeight(), this);
        g.drawImage(this.board.layout.toImage, (int) (53.0D * scale), (int) (323.0D * scale), this.board.layout.getToWidth(), this.board.layout.getToHeight(), this);
        g.dispose();
        this.buffer = img;
        // Preferred, minimum and current size all equal the buffer size.
        this.setPreferredSize(new Dimension(this.buffer.getWidth(this), this.buffer.getHeight(this)));
        this.setMinimumSize(new Dimension(this.buffer.getWidth(this), this.buffer.getHeight(this)));
        this.setSize(new Dimension(this.buffer.getWidth(this), this.buffer.getHeight(this)));
        this.setOpaque(true);
        this.setDoubleBuffered(true);
    }

    @Override
    public final void paintComponent(Graphics g) {
        g.drawImage(this.buffer, 0, 0, this);
    }
}
