package syvazo;

import javax.swing.SwingUtilities;

import syvazo.ui.MainFrame;

/**
 * Point d'entrée : la fenêtre principale est créée sur le thread Swing.
 */
public class Main {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(MainFrame::new);
    }
}
