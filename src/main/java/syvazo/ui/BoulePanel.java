package syvazo.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;

import syvazo.util.UIConstants;

/**
 * Composant graphique représentant une boule du tirage.
 * Dessine un cercle avec la valeur centrée, de style Euromillions.
 *
 * États possibles :
 *  - Normal     : fond numéro, texte sombre          (numéros)
 *  - Étoile     : fond bleu, texte blanc             (étoiles)
 *  - Inactif    : fond gris-bleu, texte blanc
 *  - Selected   : fond de sélection (sélection joueur)
 *  - Gagnant    : fond vert (numéro correspondant au tirage)
 */
public class BoulePanel extends JPanel {

    public enum Type { NUMERO, ETOILE, INACTIF }

    private int    valeur;
    private Type   type;
    private boolean selected;
    private boolean gagnante;   // surligne les numéros gagnants lors du vérificateur

    // Dimensions par défaut
    private static final int TAILLE = 40;

    // ─── Constructeur ────────────────────────────────────────────────────────

    public BoulePanel(int valeur, Type type) {
        this.valeur   = valeur;
        this.type     = type;
        this.selected = false;
        this.gagnante = false;
        Dimension d = new Dimension(TAILLE, TAILLE);
        setPreferredSize(d);
        setMinimumSize(d);
        setMaximumSize(d);
        // Not opaque, so the corners outside the circle show the parent's background.
        setOpaque(false);
    }

    // ─── Setters ─────────────────────────────────────────────────────────────

    public void setValeur(int v)     { this.valeur = v; repaint(); }
    public void setType(Type t)      { this.type = t;   repaint(); }
    public void setSelected(boolean s){ this.selected = s; repaint(); }
    public void setGagnante(boolean g){ this.gagnante = g; repaint(); }

    public int getValeur()   { return valeur; }
    public boolean isSelected() { return selected; }

    // ─── Dessin ──────────────────────────────────────────────────────────────

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Works on a copy of the Graphics, so the hints, paint and stroke set below do not leak to
        // other painting. It is released by dispose().
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,      RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // Diameter 36 leaves 2 px on each side of the 40 px box for the shadow. It stays centred
        // if the layout gives a larger size.
        int d = TAILLE - 4;
        int x = (getWidth()  - d) / 2;
        int y = (getHeight() - d) / 2;

        // Ombre portée
        g2.setColor(new Color(0, 0, 0, 60));
        g2.fill(new Ellipse2D.Double(x + 2, y + 3, d, d));

        // Couleur de fond selon état
        Color base, top;
        // Precedence: winning overrides selected, which overrides the type colour.
        if (gagnante) {
            base = new Color(0x00AA44);
            top  = new Color(0x55DD88);
        } else if (selected) {
            base = UIConstants.FOND_SELECT;
            top  = new Color(0xFF9966);
        } else if (type == Type.ETOILE) {
            base = UIConstants.FOND_ETOILE;
            top  = new Color(0x66BBFF);
        } else if (type == Type.INACTIF) {
            base = new Color(0x445566);
            top  = new Color(0x667788);
        } else {
            base = UIConstants.FOND_NUMERO;
            top  = new Color(0xFFE87C);
        }

        // Dégradé radial simulé par GradientPaint
        GradientPaint gradient = new GradientPaint(x, y, top, x, y + d, base);
        g2.setPaint(gradient);
        g2.fill(new Ellipse2D.Double(x, y, d, d));

        // Reflet brillant (ellipse allongée)
        g2.setColor(new Color(255, 255, 255, 100));
        // With d = 36, the highlight starts at (7.2, 3.6) from the ball's corner and measures 18 ×
        // 12.6.
        g2.fill(new Ellipse2D.Double(x + d * 0.2, y + d * 0.1, d * 0.5, d * 0.35));

        // Contour
        g2.setColor(new Color(0, 0, 0, 80));
        g2.setStroke(new BasicStroke(1f));
        g2.draw(new Ellipse2D.Double(x, y, d, d));

        // Valeur au centre
        g2.setColor((type == Type.INACTIF || type == Type.ETOILE || gagnante) ? Color.WHITE : new Color(0x1A2433));
        g2.setFont(UIConstants.FONT_NUMERO);
        // Values from 100 upward would print three digits and could overflow the ball.
        String txt = String.format("%02d", valeur);
        FontMetrics fm = g2.getFontMetrics();
        int tx = x + (d - fm.stringWidth(txt)) / 2;
        // Baseline for vertical centring: top + (d − text height) / 2 + ascent.
        int ty = y + (d - fm.getHeight()) / 2 + fm.getAscent();
        g2.drawString(txt, tx, ty);

        g2.dispose();
    }
}
