/*
 * A JButton that paints its own background: a rounded fill picked from its Style, grey when
 * disabled, brighter while the pointer is over it, with a faint white outline, after which the
 * superclass paints the text on top. Hover state lives in a field that a mouse listener flips and
 * paintComponent reads. The foreground is forced to white whatever colour is set.
 */
package syvazo.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import syvazo.util.UIConstants;

/**
 * Bouton stylisé avec coins arrondis et effet au survol.
 */
public class StyledButton extends JButton {

    private final Style style;
    /**
     * Written by the mouse listener and read only in paintComponent to choose the brighter shade.
     */
    private boolean hovered = false;

    public enum Style {
        PRIMARY,    // bleu clair
        SECONDARY,  // gris
        DANGER,     // rouge
        SUCCESS     // vert
    }

    public StyledButton(String text) {
        // Buttons created without a style get PRIMARY.
        this(text, Style.PRIMARY);
    }

    public StyledButton(String text, Style style) {
        super(text);
        this.style = style;
        setFont(UIConstants.FONT_BOUTON);
        setFocusPainted(false);
        setBorderPainted(false);
        // With no content-area fill and no opacity, the default background is not painted, leaving
        // the rounded shape from paintComponent as the only fill.
        setContentAreaFilled(false);
        setOpaque(false);
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        Insets p = UIConstants.PADDING_STD;
        // Padding comes from an empty border because the painted border is turned off.
        setBorder(BorderFactory.createEmptyBorder(p.top, p.left, p.bottom, p.right));

        // Each hover change repaints immediately so the shade follows the pointer.
        addMouseListener(new MouseAdapter() {
            @Override public void mouseEntered(MouseEvent e) {
                hovered = true; repaint();
            }
            @Override public void mouseExited(MouseEvent e) {
                hovered = false; repaint();
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Color base;
        // PRIMARY falls to the default branch.
        switch (style) {
            case SECONDARY: base = new Color(0x64748B); break;
            case DANGER:    base = UIConstants.ROUGE_ERREUR; break;
            case SUCCESS:   base = new Color(0x27AE60); break;
            default:        base = UIConstants.BLEU_CLAIR; break;
        }

        // Couleur grisée si désactivé
        if (!isEnabled()) {
            // Disabled overrides the hover shade, so a disabled button never brightens.
            base = new Color(0xAAB4C2);
        } else if (hovered) {
            base = base.brighter();
        }

        int arc = 10;
        g2.setColor(base);
        g2.fill(new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), arc, arc));

        // Contour luminescent
        g2.setColor(new Color(255, 255, 255, 50));
        g2.setStroke(new BasicStroke(1f));
        // Offsetting by half a pixel and shrinking by one keeps the 1 px stroke inside the
        // component bounds.
        g2.draw(new RoundRectangle2D.Double(0.5, 0.5, getWidth()-1, getHeight()-1, arc, arc));

        g2.dispose();
        // Runs after the fill so the label is drawn over it; it receives the original Graphics,
        // not the disposed copy.
        super.paintComponent(g);
    }

    @Override
    public void setForeground(Color fg) { super.setForeground(Color.WHITE); }

    @Override
    public Color getForeground() { return Color.WHITE; }
}
