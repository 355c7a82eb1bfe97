package syvazo.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syvazo.util.UIConstants;

/**
 * Grille de sélection interactive :
 * - Panneau central : 50 boules numéros (clic = toggle)
 * - Panneau du bas  : 12 boules étoiles (clic = toggle)
 *
 * Notifie les changements via un SelectionListener.
 *
 * Interaction :
 *  - Clic sur un numéro : toggle (retrait si déjà choisi, ajout sinon si < 5)
 *  - Clic sur une étoile : toggle (retrait si déjà choisie, ajout sinon si < 2)
 */
public class GrilleSelectionPanel extends JPanel {

    /** Listener notifié à chaque changement de sélection */
    public interface SelectionListener {
        /**
         * Receives fresh copies of both lists, in click order.
         */
        void onSelectionChanged(List<Integer> numeros, List<Integer> etoiles);
    }

    /**
     * Index i holds the ball for number i + 1. The same holds for boulesEtoiles.
     */
    private final BoulePanel[]  boulesNumeros = new BoulePanel[50];
    private final BoulePanel[]  boulesEtoiles = new BoulePanel[12];
    private final List<Integer> selectedNumeros = new ArrayList<>();
    private final List<Integer> selectedEtoiles = new ArrayList<>();
    private SelectionListener listener;

    // ─── Constructeur ────────────────────────────────────────────────────────

    public GrilleSelectionPanel() {
        setLayout(new BorderLayout(0, 12));
        setBackground(UIConstants.FOND);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        add(buildNumerosPanel(), BorderLayout.CENTER);
        add(buildEtoilesPanel(), BorderLayout.SOUTH);
    }

    // ─── Construction UI ─────────────────────────────────────────────────────

    private JPanel buildNumerosPanel() {
        JPanel wrap = new JPanel(new BorderLayout(0, 6));
        wrap.setBackground(UIConstants.FOND);

        JLabel lbl = new JLabel("Choisissez 5 numéros (1-50)");
        lbl.setFont(UIConstants.FONT_SOUS_TITRE);
        lbl.setForeground(UIConstants.OR);
        wrap.add(lbl, BorderLayout.NORTH);

        // Grille 10 colonnes × 5 lignes pour les 50 numéros
        JPanel grid = new JPanel(new GridLayout(5, 10, 5, 5));
        grid.setBackground(UIConstants.FOND);

        for (int i = 1; i <= 50; i++) {
            BoulePanel bp = new BoulePanel(i, BoulePanel.Type.NUMERO);
            boulesNumeros[i - 1] = bp;
            // A final copy is needed because the anonymous class cannot capture the loop variable.
            final int num = i;
            bp.addMouseListener(new MouseAdapter() {
                // mouseClicked fires only when press and release happen at the same spot without a
                // drag.
                @Override public void mouseClicked(MouseEvent e) { toggleNumero(num); }
                @Override public void mouseEntered(MouseEvent e) { bp.setCursor(new Cursor(Cursor.HAND_CURSOR)); }
            });
            grid.add(bp);
        }
        wrap.add(grid, BorderLayout.CENTER);
        return wrap;
    }

    private JPanel buildEtoilesPanel() {
        JPanel wrap = new JPanel(new BorderLayout(0, 6));
        wrap.setBackground(UIConstants.FOND);

        JLabel lbl = new JLabel("Choisissez 2 étoiles (1-12)");
        lbl.setFont(UIConstants.FONT_SOUS_TITRE);
        lbl.setForeground(new Color(0x66BBFF));
        wrap.add(lbl, BorderLayout.NORTH);

        JPanel grid = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        grid.setBackground(UIConstants.FOND);

        for (int i = 1; i <= 12; i++) {
            BoulePanel bp = new BoulePanel(i, BoulePanel.Type.ETOILE);
            boulesEtoiles[i - 1] = bp;
            final int etoile = i;
            bp.addMouseListener(new MouseAdapter() {
                @Override public void mouseClicked(MouseEvent e) { toggleEtoile(etoile); }
                @Override public void mouseEntered(MouseEvent e) { bp.setCursor(new Cursor(Cursor.HAND_CURSOR)); }
            });
            grid.add(bp);
        }
        wrap.add(grid, BorderLayout.CENTER);
        return wrap;
    }

    // ─── Logique de sélection ────────────────────────────────────────────────

    /**
     * Bascule la sélection d'un numéro.
     * Un numéro est ajouté si moins de 5 sont déjà sélectionnés,
     * ou retiré si déjà dans la sélection.
     */
    private void toggleNumero(int n) {
        if (selectedNumeros.contains(n)) {
            // Boxing is required: remove(int) would remove by position, not by value.
            selectedNumeros.remove(Integer.valueOf(n));
            boulesNumeros[n - 1].setSelected(false);
        } else if (selectedNumeros.size() < 5) {
            selectedNumeros.add(n);
            boulesNumeros[n - 1].setSelected(true);
        }
        repaint();
        // Fires on every click, including ignored ones.
        notifyListener();
    }

    /**
     * Bascule la sélection d'une étoile.
     * Une étoile est ajoutée si moins de 2 sont déjà sélectionnées,
     * ou retirée si déjà dans la sélection.
     */
    private void toggleEtoile(int e) {
        if (selectedEtoiles.contains(e)) {
            selectedEtoiles.remove(Integer.valueOf(e));
            boulesEtoiles[e - 1].setSelected(false);
        } else if (selectedEtoiles.size() < 2) {
            selectedEtoiles.add(e);
            boulesEtoiles[e - 1].setSelected(true);
        }
        repaint();
        notifyListener();
    }

    // ─── API publique ────────────────────────────────────────────────────────

    /** Remet à zéro la sélection */
    public void reset() {
        // Ball highlights are cleared before the lists, because the lists say which balls to
        // unset.
        for (int n : selectedNumeros) boulesNumeros[n - 1].setSelected(false);
        for (int e : selectedEtoiles) boulesEtoiles[e - 1].setSelected(false);
        selectedNumeros.clear();
        selectedEtoiles.clear();
        repaint();
        notifyListener();
    }

    /** Remplace la sélection courante par les numéros et étoiles donnés */
    public void setSelection(int[] numeros, int[] etoiles) {
        // reset notifies once, then each toggle notifies again. A full 5+2 input gives 8 calls,
        // and the listener sees the partial states along the way.
        reset();
        // Each value goes through toggle: a repeated value is removed again ({3,3} leaves 3
        // unselected), and values past the 5th number or 2nd star are ignored. Values must lie
        // within 1–50 and 1–12.
        if (numeros != null) for (int n : numeros) toggleNumero(n);
        if (etoiles  != null) for (int e : etoiles)  toggleEtoile(e);
    }

    /**
     * Copies, so callers and listeners cannot change the internal selection.
     */
    public List<Integer> getSelectedNumeros() { return new ArrayList<>(selectedNumeros); }
    public List<Integer> getSelectedEtoiles() { return new ArrayList<>(selectedEtoiles); }

    public boolean isComplete() {
        return selectedNumeros.size() == 5 && selectedEtoiles.size() == 2;
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null turns notification off.
     */
    public void setListener(SelectionListener l) { this.listener = l; }

    private void notifyListener() {
        if (listener != null) listener.onSelectionChanged(getSelectedNumeros(), getSelectedEtoiles());
    }
}
