/*
 * Launches the board window as a desktop program or applet, loading icons through Main first.
 */
import board.Main;
import board.ui.BoardWindow;

import javax.swing.JApplet;

public class BoardGui extends JApplet {

    public static void main(String[] args) {
        Main.loadResourceImages();
        new BoardWindow();
    }

    @Override
    public void init() {
        Main.loadImages(this);
        new BoardWindow();
    }
}
