/*
 * Shows one ticket as a card: a left column with its id, mode and purchase date, and a central row
 * of number balls, a star separator, then star balls. setGagnants stores the winning numbers and
 * stars and rebuilds the whole card so each ball matching a winner is flagged through setGagnante.
 * Until it is called both arrays are null and no ball is flagged.
 */
package syvazo.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syvazo.model.Ticket;
import syvazo.util.UIConstants;

/**
 * Panneau d'affichage d'un ticket dans la liste.
 * Affiche les boules avec colorisation si les numéros sont gagnants.
 */
public class TicketPanel extends JPanel {

    private final Ticket ticket;
    /**
     * Null until setGagnants is called; null means no ball is highlighted.
     */
    private int[] numerosGagnants;
    private int[] etoilesGagnantes;

    public TicketPanel(Ticket ticket) {
        this.ticket = ticket;
        setLayout(new BorderLayout(8, 0));
        setBackground(UIConstants.FOND_CARTE);
        setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(new Color(0xD6E0EC), 1),
            BorderFactory.createEmptyBorder(8, 10, 8, 10)
        ));
        // Built before any winners are known, so every ball starts unflagged.
        rebuild();
    }

    public void setGagnants(int[] numerosGagnants, int[] etoilesGagnantes) {
        this.numerosGagnants  = numerosGagnants;
        this.etoilesGagnantes = etoilesGagnantes;
        // rebuild only adds children, so old ones must be cleared first or every ball and label
        // would appear twice.
        removeAll();
        rebuild();
        // Needed because children are replaced after the card may already be displayed.
        revalidate();
        repaint();
    }

    private void rebuild() {
        // Panneau gauche : infos
        JPanel info = new JPanel();
        info.setLayout(new BoxLayout(info, BoxLayout.Y_AXIS));
        info.setBackground(UIConstants.FOND_CARTE);

        JLabel id = new JLabel("#" + ticket.getId());
        id.setFont(new Font("Monospaced", Font.BOLD, 11));
        id.setForeground(UIConstants.OR_FONCE);

        JLabel mode = new JLabel(ticket.getMode());
        mode.setFont(UIConstants.FONT_CORPS);
        mode.setForeground(UIConstants.GRIS_CLAIR);

        // Shown in the date's own toString form, without formatting.
        JLabel date = new JLabel(ticket.getDateAchat().toString());
        date.setFont(new Font("SansSerif", Font.PLAIN, 10));
        date.setForeground(UIConstants.GRIS_CLAIR);

        info.add(id);
        info.add(mode);
        info.add(date);
        add(info, BorderLayout.WEST);

        // Panneau central : boules
        JPanel boules = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        boules.setBackground(UIConstants.FOND_CARTE);

        for (int n : ticket.getNumeros()) {
            BoulePanel bp = new BoulePanel(n, BoulePanel.Type.NUMERO);
            // Flags the ball when its value appears among the winning numbers.
            bp.setGagnante(isGagnant(n, numerosGagnants));
            boules.add(bp);
        }

        // Séparateur visuel
        JLabel sep = new JLabel("★");
        // Separates the number balls from the star balls in the same row.
        sep.setForeground(UIConstants.OR);
        sep.setFont(UIConstants.FONT_SOUS_TITRE);
        boules.add(sep);

        for (int e : ticket.getEtoiles()) {
            BoulePanel bp = new BoulePanel(e, BoulePanel.Type.ETOILE);
            // Stars are checked against the winning stars only, never the winning numbers.
            bp.setGagnante(isGagnant(e, etoilesGagnantes));
            boules.add(bp);
        }

        add(boules, BorderLayout.CENTER);
    }

    private boolean isGagnant(int val, int[] gagnants) {
        // Null winners mark nothing, covering the state before setGagnants.
        if (gagnants == null) return false;
        // Linear scan returning on the first match, so duplicate winners change nothing.
        for (int g : gagnants) if (g == val) return true;
        return false;
    }
}
